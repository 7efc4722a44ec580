// Stand-in for the pay SDK's front card-list callback: the host's common log params.
package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

public interface ICJPayFrontCardListCallBack {
    JSONObject getCommonParams();

    void onCardListResult(JSONObject card, int showType);

    void onClose();

    void onResult(String code);
}
