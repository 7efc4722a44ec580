// Stand-in for the pay SDK's answer of turning fingerprint pay on or off: whether it went through, the new state, a message and a style.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFingerprintSwitchCallback {
    void onResult(boolean option, boolean result, String msg, int style);
}
