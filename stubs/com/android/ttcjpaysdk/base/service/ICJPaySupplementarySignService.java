// Stand-in for the pay SDK's supplementary-sign service: opens the page that re-signs a card (reserved mobile, SMS code).
package com.android.ttcjpaysdk.base.service;

import android.content.Context;
import org.json.JSONObject;

public interface ICJPaySupplementarySignService {
    void startUpdateCardInfoActivity(Context context, JSONObject cardSignData, JSONObject hostInfo, ICJPaySupplementarySignCallBack callBack);

    ICJPaySupplementarySignCallBack getCallBack();
}
