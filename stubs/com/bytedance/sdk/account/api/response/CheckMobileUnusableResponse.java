// Stand-in for the account SDK's answer to the "old phone unusable" check.
package com.bytedance.sdk.account.api.response;

import com.bytedance.sdk.account.api.call.BaseApiResponse;

public class CheckMobileUnusableResponse extends BaseApiResponse {
    private String ticket;

    /** Whether the carrier could check the old phone; never here. */
    public boolean isMnoSupport() {
        return false;
    }

    public boolean isUnusable() {
        return false;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public CheckMobileUnusableResponse(boolean success, int api) {
        super(success, api);
    }
}
