// Stand-in for the pay SDK's Alipay service (the Alipay SDK is not rebuilt); its implementation registers with the service manager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

public interface ICJPayAliPaymentService {
    void independentSign(Activity activity, String signParams, String appId, String merchantId, OnSignResultCallback callback);

    interface OnSignResultCallback {
        void onResult(int code, String msg);
    }
}
