// Stand-in for the account SDK's callback of a bind that may hit an account the phone already belongs to.
package com.ss.android.account;

import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.UserApiResponse;

import org.json.JSONObject;

public abstract class UserBindCallback extends AbsApiCall<UserApiResponse> {
    public abstract void onBindSuccess(UserApiResponse response);

    public abstract void onBindExist(UserApiResponse response, String resubmitTicket, String headUrl, String platformScreenName);

    public abstract void onBindError(UserApiResponse response);

    /** 1057/1001 with a resubmit ticket: the phone belongs to another account. */
    @Override
    public void onResponse(UserApiResponse response) {
        if (response.success) {
            onBindSuccess(response);
            return;
        }
        JSONObject data = response.result != null ? response.result.optJSONObject("data") : null;
        if ((response.error == 1057 || response.error == 1001) && data != null) {
            onBindExist(response, data.optString("resubmit_ticket"), data.optString("avatar_url"), data.optString("platform_screen_name"));
        } else {
            onBindError(response);
        }
    }
}
