// Stand-in for the captcha SDK's bridge messages between the verification page and the app:
// {"__msg_type": ..., "__callback_id": ..., "func": ..., "__params": {...}}.
package com.bytedance.bdturing.methods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallParser {
    public String callbackId;
    public String func;

    /** A call from the app to the page. */
    public static String parseNativeCallJs(int code, String func, String msgType, JSONObject params, String callbackId) {
        JSONObject message = new JSONObject();
        try {
            message.put("__msg_type", msgType);
            message.put("__callback_id", callbackId);
            message.put("func", func);
            JSONObject body = new JSONObject();
            body.put("code", code);
            body.put("data", params);
            message.put("__params", body);
        } catch (JSONException ignored) {
        }
        return message.toString();
    }

    /** The app's answer to a call the page made. */
    public static JSONObject parseNativeResponse(int code, String msgType, JSONObject data, JsCallParser request) throws JSONException {
        JSONObject message = new JSONObject();
        message.put("__msg_type", msgType);
        message.put("__callback_id", request == null ? null : request.callbackId);
        message.put("func", request == null ? null : request.func);
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("data", data);
        message.put("__params", body);
        return message;
    }

    /** The event list inside a getData answer, or null when the text is not one. */
    public static JSONArray parseGetDataResponse(String response) {
        try {
            JSONObject body = new JSONObject(response).optJSONObject("__params");
            JSONObject data = body == null ? null : body.optJSONObject("data");
            return data == null ? null : data.optJSONArray("data");
        } catch (JSONException e) {
            return null;
        }
    }
}
