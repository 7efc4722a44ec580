// Stand-in for the account SDK's answer to a logout.
package com.bytedance.sdk.account.api.call;

public class LogoutApiResponse extends BaseApiResponse {
    public LogoutApiResponse(boolean success, int api) {
        super(success, api);
    }
}
