/*
 * Result sink that RegisterBlockErrorHandler uses to report whether a continued login succeeded or
 * failed.
 */
package com.bytedance.account.sdk.login.manager.handle;

import org.json.JSONObject;

public interface XAccountHandlerCallback {

    void onError(int errorCode, String errorMsg, JSONObject data);

    void onSuccess();
}
