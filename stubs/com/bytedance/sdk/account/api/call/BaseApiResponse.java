// Stand-in for the account SDK's base API response: success flag, error code and message, raw JSON.
package com.bytedance.sdk.account.api.call;

import org.json.JSONObject;

public class BaseApiResponse {
    public boolean success;
    public int error;
    public String errorMsg;
    public int mDetailErrorCode;
    public String mDetailErrorMsg;
    public JSONObject result;
    public int api;

    public BaseApiResponse(boolean success, int api) {
        this.success = success;
        this.api = api;
    }

    /** Fills the error fields and the raw {"message":"error","data":{...}} answer the server would send. */
    public void setError(int code, String message, JSONObject data) {
        success = false;
        error = code;
        errorMsg = message;
        mDetailErrorCode = code;
        mDetailErrorMsg = message;
        result = PassportJson.answer(false, code, message, data);
    }
}
