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
        return isVerifySuccess(code);
    }

    /** The face did not match but the check may run again: the server sends a lock tip only when it may not. */
    public boolean isNeedRetry() {
        return isNeedRetry(code, button_info);
    }

    /** The face check's rules, also read by the bind-card face check's answer (BindCardFaceVerifyResponse). */
    public static boolean isVerifySuccess(String code) {
        return "MP000000".equals(code);
    }

    public static boolean isNeedRetry(String code, ButtonInfo buttonInfo) {
        return !isVerifySuccess(code) && (buttonInfo == null || buttonInfo.button_type == null || buttonInfo.button_type.isEmpty());
    }

}
