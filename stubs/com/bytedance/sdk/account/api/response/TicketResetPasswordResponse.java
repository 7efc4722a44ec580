// Stand-in for the account SDK's answer to a password reset by ticket.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class TicketResetPasswordResponse extends BaseApiResponse {
    public TicketResetPasswordResponse(boolean success, int api) {
        super(success, api);
    }
}
