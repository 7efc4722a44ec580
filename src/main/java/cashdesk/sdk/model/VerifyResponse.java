package cashdesk.sdk.model;

import app.counter.bean.ButtonInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * Defaults keep every field non-null, including an empty ButtonInfo, when a response lacks them.
 */
public class VerifyResponse implements ModelMarker {
    public String code = "";
    public String msg = "";
    public String desc = "";
    public String mobile_mask = "";
    public ButtonInfo button_info = new ButtonInfo();

    /** The face matched the real-name record. */
    public boolean isVerifySuccess() {
        return "MP000000".equals(code);
    }

    /** The face did not match but the check may run again: the server sends a lock tip only when it may not. */
    public boolean isNeedRetry() {
        return !isVerifySuccess() && (button_info == null || button_info.button_type == null || button_info.button_type.isEmpty());
    }

}
