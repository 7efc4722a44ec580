// Stand-in for the pay SDK's answer of an Alipay authorization (the Alipay SDK's result fields).
package com.android.ttcjpaysdk.ttcjpayapi;

import java.util.Map;

public interface TTCJPayAlipayAuthCallback {
    void onAuthResult(Map<String, String> authResult);
}
