// Stand-in for the pay SDK's supplementary-sign callback: told of the sign pages' input, next taps and result.
package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

public interface ICJPaySupplementarySignCallBack {
    void onFirstInputCardInfo();

    void onUpdateCardInfoResult(JSONObject jsonObj);

    void onFragmentNextBtnClick(int currentPagePosition);

    void onGotoAgreementDetail(String name, String url);
}
