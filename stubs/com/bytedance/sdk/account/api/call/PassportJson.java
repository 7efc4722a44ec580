// Stand-in helper of the account SDK: builds the passport server's JSON answer envelope.
package com.bytedance.sdk.account.api.call;

import org.json.JSONException;
import org.json.JSONObject;

public final class PassportJson {
    private PassportJson() {
    }

    public static JSONObject answer(boolean success, int code, String description, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            JSONObject body = data != null ? data : new JSONObject();
            if (!success) {
                body.put("error_code", code);
                body.put("description", description);
            }
            json.put("message", success ? "success" : "error");
            json.put("data", body);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
