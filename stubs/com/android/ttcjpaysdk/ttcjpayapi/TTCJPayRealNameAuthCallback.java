// Stand-in for the pay SDK's real-name authorization callback: the result the host receives.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface TTCJPayRealNameAuthCallback {
    void onAuthResult(AuthResult result);

    // Callers switch on the ordinal: 0 success, 2 cancelled, 3 logged out.
    enum AuthResult {
        AUTH_SUCCESS,
        AUTHORIZED,
        AUTH_CANCEL,
        LOGOUT_ACCOUNT,
        WITHOUT_REAL_NAME,
        QUERY_AUTH_INFO_ERROR
    }
}
