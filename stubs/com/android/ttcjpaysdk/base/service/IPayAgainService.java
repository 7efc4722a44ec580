// Stand-in for the pay SDK's pay-again service: what a counter tells it and is told back.
package com.android.ttcjpaysdk.base.service;

import java.util.HashMap;
import org.json.JSONObject;

public interface IPayAgainService {
    interface OuterParams {
        JSONObject getCommonLogParams();

        JSONObject getHostInfo();

        boolean getNeedResignCard();

        JSONObject getProcessInfo();

        String getPwdCheckWay();

        JSONObject getRiskInfo();

        String getTradeNo();

        HashMap<String, String> getUnavailableCardIds();

        boolean getIsFront();

        boolean getIsFrontStandard();
    }

    interface IPayAgainCallback {
        void close();

        void gotoActivateCreditPay(JSONObject json);

        void gotoBindCardPay(JSONObject json, String bankCode, String cardType, String cardAddExt, INormalBindCardCallback callback);

        void gotoPay(JSONObject json);

        void performLayerViewVisible(boolean visible);
    }
}
