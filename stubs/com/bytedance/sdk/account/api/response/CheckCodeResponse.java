// Stand-in for the account SDK's answer to an SMS-code check.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class CheckCodeResponse extends BaseApiResponse {
    public String ticket;

    public CheckCodeResponse(boolean success, int api) {
        super(success, api);
    }
}
