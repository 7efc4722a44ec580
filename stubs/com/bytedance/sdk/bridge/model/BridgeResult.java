// Stand-in for the bridge SDK's answer of a bridge call: code (1 success, 0 error, -1 no privilege, -2 no such
// method, -3 bad params), message and data.
package com.bytedance.sdk.bridge.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeResult {
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;
    public static final int CODE_NO_PRIVILEGE = -1;
    public static final int CODE_NOT_FOUND = -2;
    public static final int CODE_PARAMS_ERROR = -3;
    public static final Companion Companion = new Companion();

    private int code;
    private final String message;
    private final JSONObject data;

    private BridgeResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code).put("msg", message == null ? "" : message).put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static BridgeResult createSuccessResult() {
        return Companion.createSuccessResult(null, "success");
    }

    public static BridgeResult createSuccessResult(JSONObject data) {
        return Companion.createSuccessResult(data, "success");
    }

    public static BridgeResult createSuccessResult(JSONObject data, String msg) {
        return Companion.createSuccessResult(data, msg);
    }

    public static BridgeResult createErrorResult() {
        return Companion.createErrorResult("error", null);
    }

    public static BridgeResult createErrorResult(String msg) {
        return Companion.createErrorResult(msg, null);
    }

    public static BridgeResult createErrorResult(String msg, JSONObject data) {
        return Companion.createErrorResult(msg, data);
    }

    public static BridgeResult createNoPrivilegeResult() {
        return new BridgeResult(CODE_NO_PRIVILEGE, "no privilege", null);
    }

    public static BridgeResult createMethodNotFoundResult() {
        return new BridgeResult(CODE_NOT_FOUND, "the method does not exist", null);
    }

    public static BridgeResult createParamsErrorResult(String msg) {
        return new BridgeResult(CODE_PARAMS_ERROR, msg, null);
    }

    /** The factory as Kotlin callers of the SDK reach it (BridgeResult.Companion). */
    public static final class Companion {
        private Companion() {
        }

        public BridgeResult createSuccessResult(JSONObject data) {
            return createSuccessResult(data, "success");
        }

        public BridgeResult createSuccessResult(JSONObject data, String msg) {
            return new BridgeResult(CODE_SUCCESS, msg, data);
        }

        public BridgeResult createErrorResult(String msg) {
            return createErrorResult(msg, null);
        }

        public BridgeResult createErrorResult(String msg, JSONObject data) {
            return new BridgeResult(CODE_ERROR, msg, data);
        }
    }
}
