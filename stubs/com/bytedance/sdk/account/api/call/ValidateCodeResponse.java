// Stand-in for the account SDK's answer to an SMS-code validation that hands back a ticket.
package com.bytedance.sdk.account.api.call;

public class ValidateCodeResponse extends BaseApiResponse {
    private String ticket;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public ValidateCodeResponse(boolean success, int api) {
        super(success, api);
    }
}
