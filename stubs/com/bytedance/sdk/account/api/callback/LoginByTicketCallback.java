// Stand-in for the account SDK's callback of a ticket login.
package com.bytedance.sdk.account.api.callback;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;

public abstract class LoginByTicketCallback extends CommonCallBack<LoginByTicketResponse> {
}
