// Stand-in for the host's general pay entry that the pay SDK hands a page's pay order to (billing: the host hands one in).
package com.android.ttcjpaysdk.ttcjpayapi;

import android.app.Activity;

import org.json.JSONObject;

public interface IGeneralPay {
    void pay(Activity activity, String sdkInfo, int service, String subWay, String referer, String ext, String from, JSONObject hostInfo, IGeneralPayCallback callback);

    interface IGeneralPayCallback {
        void onResult(int code, String msg);
    }
}
