// Stand-in for the account SDK's answer to a partner-token refresh.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class UpdateAuthorizeInfoResponse extends BaseApiResponse {
    public UpdateAuthorizeInfoResponse(boolean success, int api) {
        super(success, api);
    }
}
