// Stand-in for the account SDK's e-mail API (send a code to the e-mail, check it, change the password by e-mail).
package com.bytedance.sdk.account;

import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.TicketResetPasswordCallback;
import com.bytedance.sdk.account.api.callback.VerifyEmailCallback;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;

import java.util.Map;

public interface IBDAccountExtraApi {
    void emailSendCode(String email, String captcha, String password, int type, String ticket, String nextUrl, Map<String, String> extraInfo, EmailSendCodeCallback callback);

    void emailCheckCode(String email, String code, int type, String ticket, Map<String, String> extraInfo, CheckCodeCallback callback);

    void verifyEmail(int type, String code, VerifyEmailCallback callback);

    void emailChangePassword(String password, String code, String ticket, Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback);

    void emailTicketResetPassword(String password, String ticket, String captcha, Map<String, String> extraInfo, TicketResetPasswordCallback callback);
}
