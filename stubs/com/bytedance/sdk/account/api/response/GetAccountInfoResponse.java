// Stand-in for the account SDK's answer to an account-info query.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class GetAccountInfoResponse extends BaseApiResponse {
    public GetAccountInfoResponse(boolean success, int api) {
        super(success, api);
    }
}
