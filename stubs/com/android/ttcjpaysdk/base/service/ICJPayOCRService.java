// Stand-in for the pay SDK's OCR service (bank card and ID card scanning); its implementation registers with the service manager.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import org.json.JSONObject;

public interface ICJPayOCRService {
    void startOCR(Context context, String merchantId, String appId, String rule, String trackBaseParam, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback);

    void startOCRForIdCard(Context context, String merchantId, String appId, int compressSize, String trackBaseParam, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback);

    void startOCRForIdentity(Context context, String merchantId, String appId, int compressSize, String trackBaseParam, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback);
}
