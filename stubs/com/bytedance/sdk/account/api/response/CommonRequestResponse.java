// Stand-in for the account SDK's answer to a plain passport request (raw JSON, and the user when it logged in).
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.UserApiResponse;

public class CommonRequestResponse extends UserApiResponse {
    public CommonRequestResponse(boolean success, int api) {
        super(success, api);
    }
}
