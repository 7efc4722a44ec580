// Stand-in for the pay SDK's answer of the carrier's one-tap auth token request.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface OnTTCJPayAuthTokenResult {
    void onResult(String token, String resultCode, String resultMessage, String extra);
}
