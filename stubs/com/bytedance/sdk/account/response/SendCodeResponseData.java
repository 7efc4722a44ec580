// Stand-in for the account SDK's send-code answer: the raw passport JSON.
package com.bytedance.sdk.account.response;

import com.bytedance.sdk.account.AccountSdkResponseData;

import org.json.JSONObject;

public class SendCodeResponseData extends AccountSdkResponseData {
    public JSONObject jsonResult;

    public SendCodeResponseData(JSONObject jsonResult) {
        this.jsonResult = jsonResult;
    }
}
