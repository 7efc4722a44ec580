// Stand-in for the account SDK's partner-profile answer.
package com.bytedance.sdk.account.information.method.oauth_profile;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class OauthProfileResponse extends BaseApiResponse {
    public OauthProfileResponse(boolean success, int api) {
        super(success, api);
    }
}
