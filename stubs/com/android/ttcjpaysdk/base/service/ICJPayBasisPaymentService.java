// Stand-in for the pay SDK's basic payment service: the callbacks a third-party payment (wx, alipay) reports through.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;
import org.json.JSONObject;

public interface ICJPayBasisPaymentService {
    interface OnPayResultCallback {
        void onSuccess(int code);

        void onFailure(int code);

        void onCancel(int code);

        void onShowErrorInfo(Context context, String message);

        void onDisplayCMBEnterToast(Context context, String message);

        void onEvent(String event, String params);
    }

    interface OnResultCallback {
        void onResult(JSONObject result);
    }
}
