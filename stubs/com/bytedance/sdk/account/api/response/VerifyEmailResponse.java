// Stand-in for the account SDK's answer to an e-mail check.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class VerifyEmailResponse extends BaseApiResponse {
    public String ticket;

    public VerifyEmailResponse(boolean success, int api) {
        super(success, api);
    }
}
