package lib.common.util.helper;

import org.json.JSONObject;

import app.pay.sdk.feature.bean.ResponseData;

/**
 * Turns a pay answer into the result object a fast payment's caller is told (its code and message).
 */
public final class ResponseUtils {

    private ResponseUtils() {
    }

    public static JSONObject toResult(ResponseData data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", data == null ? "" : data.code);
            result.put("msg", data == null ? "" : data.msg);
        } catch (Exception ignored) {
        }
        return result;
    }
}
