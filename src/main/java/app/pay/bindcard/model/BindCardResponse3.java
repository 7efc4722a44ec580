package app.pay.bindcard.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The pay server's answer to the face check of a card binding. */
public class BindCardResponse3 extends BindCardResponse {
    public app.counter.bean.ButtonInfo button_info = new app.counter.bean.ButtonInfo();

    public boolean isVerifySuccess() {
        return "MP000000".equals(code);
    }

    /** A failed check without a dialog to show may be tried again. */
    public boolean isNeedRetry() {
        return !isVerifySuccess() && (button_info == null || button_info.button_type == null || button_info.button_type.isEmpty());
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("status", status);
    }
}
