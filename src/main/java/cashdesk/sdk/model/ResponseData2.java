/*
 * A generic response with status, code, message, retry and lock counters and button info, and a
 * single success check.
 */
package cashdesk.sdk.model;

import android.text.TextUtils;

import app.counter.bean.ButtonInfo;
import galtanor.bridge.annotation.field.ModelMarker;

public class ResponseData2 implements ModelMarker {
    public String status = "";
    public String code = "";
    public String msg = "";
    public int remain_retry_count = 0;
    public int remain_lock_time = 0;
    public String remain_lock_desc = "";
    public ButtonInfo button_info = new ButtonInfo();

    /**
     * Success is decided by the code alone: only "MP000000" counts, and status is not consulted.
     */
    public boolean isResponseOK() {
        return TextUtils.equals("MP000000", code);
    }
}
