// Stand-in for the account SDK's callback of a password reset by ticket.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.TicketResetPasswordResponse;

public abstract class TicketResetPasswordCallback extends CommonCallBack<TicketResetPasswordResponse> {
}
