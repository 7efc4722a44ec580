package app.pay.bindcard.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The pay server's answer to the face check of a card binding. */
public class BindCardResponse3 extends BindCardResponse {

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("status", status);
    }
}
