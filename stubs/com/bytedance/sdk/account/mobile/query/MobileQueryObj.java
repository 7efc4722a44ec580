// Stand-in for the account SDK's query object of a phone-number API: the phone number and the raw answer.
package com.bytedance.sdk.account.mobile.query;

import org.json.JSONObject;

public class MobileQueryObj {
    public String mMobile;
    public int mError;
    public String mErrorMsg;
    public JSONObject jsonResult;

    public MobileQueryObj(String mobile) {
        this.mMobile = mobile;
    }
}
