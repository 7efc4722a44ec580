// Stand-in for the account SDK's answer to a request to undo an account closure.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class CancelCloseAccountResponse extends BaseApiResponse {
    public CancelCloseAccountResponse(boolean success, int api) {
        super(success, api);
    }
}
