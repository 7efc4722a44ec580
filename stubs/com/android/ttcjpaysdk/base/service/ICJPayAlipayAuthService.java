// Stand-in for the pay SDK's Alipay authorization service (the Alipay SDK is not rebuilt).
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback;

public interface ICJPayAlipayAuthService {
    void authAlipay(Activity activity, String infoStr, boolean showLoading, TTCJPayAlipayAuthCallback callback);
}
