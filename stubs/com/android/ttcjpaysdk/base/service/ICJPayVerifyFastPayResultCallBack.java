// Stand-in for the pay SDK's fast-pay verify result callback: the caller of a fast payment hears how its verify goes.
package com.android.ttcjpaysdk.base.service;

import org.json.JSONObject;

public interface ICJPayVerifyFastPayResultCallBack {
    void onShowLoading();

    void onHideLoading(String msg);

    void onSuccess(JSONObject tradeQueryInfo, boolean closeAll);

    void onFailed(JSONObject result, boolean closeAll);

    void onCancel();
}
