// Stand-in for the account SDK's answer to a ticket login.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.ss.android.account.BDAccountUserEntity;
import org.json.JSONObject;

public class LoginByTicketResponse extends UserApiResponse {
    /** The answer's "data" object. */
    public JSONObject rawData;

    public BDAccountUserEntity getUserInfo() {
        return userInfo;
    }

    public LoginByTicketResponse(boolean success, int api) {
        super(success, api);
    }

    @Override
    public void setError(int code, String message, JSONObject data) {
        super.setError(code, message, data);
        rawData = result.optJSONObject("data");
    }
}
