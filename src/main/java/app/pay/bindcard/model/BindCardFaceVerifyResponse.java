package app.pay.bindcard.model;

import cashdesk.sdk.model.VerifyResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** The pay server's answer to the face check of a card binding. */
public class BindCardFaceVerifyResponse extends BindCardResponse {
    public app.counter.bean.ButtonInfo button_info = new app.counter.bean.ButtonInfo();

    public boolean isVerifySuccess() {
        return VerifyResponse.isVerifySuccess(code);
    }

    /** A failed check without a dialog to show may be tried again. */
    public boolean isNeedRetry() {
        return VerifyResponse.isNeedRetry(code, button_info);
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("status", status);
    }
}
