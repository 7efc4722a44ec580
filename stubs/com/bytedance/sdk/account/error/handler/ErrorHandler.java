// Stand-in for the account SDK's handler of a passport error code.
package com.bytedance.sdk.account.error.handler;

import java.util.Map;

import org.json.JSONObject;

public interface ErrorHandler {
    boolean handle(int errorCode, Map<String, String> requestParams, JSONObject dataJson, HandlerCallback callback);

    interface HandlerCallback {
        void onHandlerResult(boolean handled, boolean retry, JSONObject result);
    }
}
