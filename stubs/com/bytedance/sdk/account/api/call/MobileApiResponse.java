// Stand-in for the account SDK's answer of a phone-number API, with its query object.
package com.bytedance.sdk.account.api.call;

import com.bytedance.sdk.account.mobile.query.MobileQueryObj;
import org.json.JSONObject;

public class MobileApiResponse<T extends MobileQueryObj> extends BaseApiResponse {
    public T mobileObj;

    public MobileApiResponse(boolean success, int api, T mobileObj) {
        super(success, api);
        this.mobileObj = mobileObj;
    }

    @Override
    public void setError(int code, String message, JSONObject data) {
        super.setError(code, message, data);
        mobileObj.mError = code;
        mobileObj.mErrorMsg = message;
        mobileObj.jsonResult = result;
    }
}
