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

}
