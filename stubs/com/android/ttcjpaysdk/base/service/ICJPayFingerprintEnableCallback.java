// Stand-in for the pay SDK's callback of turning fingerprint pay on: the pay server's answer.
package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

public interface ICJPayFingerprintEnableCallback {
    void onEnableSucceeded();

    void onEnableFailed(String errorMessage, String errorCode, JSONObject result);
}
