// Stand-in for the pay SDK's fingerprint verify callback: the stored pay token a matched finger unlocked, or why not.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFingerprintVerifyCallback {
    void onVerifySucceeded(String token);

    void onVerifyFailed(int code, String msg);
}
