// Stand-in for the pay SDK's OCR service: records the scan request on OCRDevice and opens the scan page of its kind (bank card, ID card, identity).
package com.android.ttcjpaysdk.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.base.service.ICJPayOCRService;
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRBankCardActivity;
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIDCardActivity;
import com.android.ttcjpaysdk.ocr.activity.GaltaNorOCRIdentityActivity;

import org.json.JSONObject;

import app.ocr.OCRDevice;

public class CJPayOCRService implements ICJPayOCRService {

    @Override
    public void startOCR(Context context, String merchantId, String appId, String rule, String trackBaseParam, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback) {
        record(merchantId, appId, trackBaseParam, riskInfo, hostInfo, callback, 0);
        OCRDevice.getInstance().configJson = rule == null || rule.isEmpty() ? "{}" : rule;
        open(context, GaltaNorOCRBankCardActivity.class);
    }

    @Override
    public void startOCRForIdCard(Context context, String merchantId, String appId, int compressSize, String trackBaseParam, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback) {
        record(merchantId, appId, trackBaseParam, riskInfo, hostInfo, callback, compressSize);
        open(context, GaltaNorOCRIDCardActivity.class);
    }

    @Override
    public void startOCRForIdentity(Context context, String merchantId, String appId, int compressSize, String trackBaseParam, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback) {
        record(merchantId, appId, trackBaseParam, riskInfo, hostInfo, callback, compressSize);
        open(context, GaltaNorOCRIdentityActivity.class);
    }

    private static void record(String merchantId, String appId, String trackBaseParam, String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback, int compressSize) {
        OCRDevice device = OCRDevice.getInstance();
        device.callback = callback;
        device.merchantId = merchantId == null ? "" : merchantId;
        device.appId = appId == null ? "" : appId;
        device.trackBaseParam = trackBaseParam == null ? "" : trackBaseParam;
        device.riskInfo = riskInfo == null ? "" : riskInfo;
        device.hostInfo = hostInfo;
        device.compressLimit = compressSize;
    }

    private static void open(Context context, Class<? extends Activity> page) {
        Intent intent = new Intent(context, page);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
