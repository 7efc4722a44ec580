// Stand-in for the account SDK's plain passport GET request. The paths the login pages call need what only
// the real passport has (a partner profile, SMS the phone sent to the passport): the answer says the check
// failed, with the path and parameters echoed in the answer's data.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.response.CommonRequestResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonRequestImpl {
    private static final CommonRequestImpl INSTANCE = new CommonRequestImpl();

    public static CommonRequestImpl instance() {
        return INSTANCE;
    }

    public void doCommonGetRequestWithPath(String path, Map<String, String> params, AbsApiCall<CommonRequestResponse> callback) {
        CommonRequestResponse response = new CommonRequestResponse(false, 0);
        JSONObject data = new JSONObject();
        try {
            data.put("path", path);
            data.put("params", params == null ? new JSONObject() : new JSONObject(params));
        } catch (JSONException ignored) {
        }
        if ("/passport/upsms/query_verify/".equals(path) || "/passport/upsms/login/".equals(path)) {
            response.setError(2030, "未收到你发送的短信，请确认已发送后重试", data);
        } else {
            response.setError(PassportServer.ERROR_UNSUPPORTED, "暂不支持该操作", data);
        }
        callback.deliver(response);
    }
}
