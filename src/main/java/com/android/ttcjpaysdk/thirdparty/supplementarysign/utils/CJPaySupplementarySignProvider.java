package com.android.ttcjpaysdk.thirdparty.supplementarysign.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignCallBack;
import com.android.ttcjpaysdk.base.service.ICJPaySupplementarySignService;
import com.android.ttcjpaysdk.thirdparty.supplementarysign.activity.CJPaySSUpdateCardInfoActivity;

import app.model.MediaBridgeHelper;
import app.tracking.HostInfo;
import app.util.CJPayViewUtils;

import org.json.JSONObject;

/**
 * The supplementary-sign service: opens the card-update page with the card_sign answer and keeps
 * the caller's host info and callback for the sign pages.
 */
public class CJPaySupplementarySignProvider implements ICJPaySupplementarySignService {
    public static HostInfo hostInfo;
    public static ICJPaySupplementarySignCallBack callBack;

    @Override
    public void startUpdateCardInfoActivity(Context context, JSONObject cardSignData, JSONObject hostInfoJson, ICJPaySupplementarySignCallBack signCallBack) {
        if (context == null || cardSignData == null) {
            return;
        }
        hostInfo = HostInfo.fromJson(hostInfoJson);
        callBack = signCallBack;
        Intent intent = new Intent(context, CJPaySSUpdateCardInfoActivity.class);
        intent.putExtra("ss_param_card_sign_data", CJPayViewUtils.fromJson(cardSignData, MediaBridgeHelper.class));
        context.startActivity(intent);
    }

    @Override
    public ICJPaySupplementarySignCallBack getCallBack() {
        return callBack;
    }

    /** Hands the re-signed card's info to the caller's callback. */
    public static void notifyCardInfoUpdated(Activity activity, JSONObject cardInfo) {
        if (callBack == null) {
            return;
        }
        callBack.onUpdateCardInfoResult(cardInfo == null ? new JSONObject() : cardInfo);
    }
}
