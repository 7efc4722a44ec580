// Stand-in for the account SDK's e-mail API, answered by the in-memory passport (PassportServer). Codes go
// to the e-mail bound to an account; without an e-mail given they go to the logged-in user's e-mail.
package com.bytedance.sdk.account;

import android.text.TextUtils;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.PassportJson;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.TicketResetPasswordCallback;
import com.bytedance.sdk.account.api.callback.VerifyEmailCallback;
import com.bytedance.sdk.account.api.response.CheckCodeResponse;
import com.bytedance.sdk.account.api.response.TicketResetPasswordResponse;
import com.bytedance.sdk.account.api.response.VerifyEmailResponse;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.PassportServer;
import com.bytedance.sdk.account.mobile.query.EmailSendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.EmailSendCodeCallback;
import com.ss.android.account.BDAccountUserEntity;

import java.util.Map;

public class BDAccountExtraApiImpl implements IBDAccountExtraApi {
    private static final BDAccountExtraApiImpl INSTANCE = new BDAccountExtraApiImpl();

    public static BDAccountExtraApiImpl instance() {
        return INSTANCE;
    }

    /** The account that owns this e-mail, or the logged-in user when no e-mail is given; it must have one bound. */
    private static BDAccountUserEntity owner(String email) throws PassportServer.Failure {
        BDAccountUserEntity user = TextUtils.isEmpty(email)
                ? BDAccountDelegateInner.instance().currentUser() : PassportServer.findUser(email);
        if (user == null || TextUtils.isEmpty(user.email)) {
            throw new PassportServer.Failure(PassportServer.ERROR_EMAIL, "该邮箱未绑定账号");
        }
        return user;
    }

    @Override
    public void emailSendCode(String email, String captcha, String password, int type, String ticket, String nextUrl,
            Map<String, String> extraInfo, EmailSendCodeCallback callback) {
        MobileApiResponse<EmailSendCodeQueryObj> response = new MobileApiResponse<>(true, 0, new EmailSendCodeQueryObj(email));
        try {
            PassportServer.sendCode(owner(email).email, type, false);
            response.result = response.mobileObj.jsonResult = PassportJson.answer(true, 0, null, null);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void emailCheckCode(String email, String code, int type, String ticket, Map<String, String> extraInfo, CheckCodeCallback callback) {
        CheckCodeResponse response = new CheckCodeResponse(true, 0);
        try {
            String address = owner(email).email;
            PassportServer.useCode(address, type, code);
            response.ticket = PassportServer.issueTicket(address, "password");
            response.result = PassportJson.answer(true, 0, null, null);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void verifyEmail(int type, String code, VerifyEmailCallback callback) {
        VerifyEmailResponse response = new VerifyEmailResponse(true, 0);
        try {
            String address = owner(null).email;
            PassportServer.useCode(address, type, code);
            response.ticket = PassportServer.issueTicket(address, "password");
            response.result = PassportJson.answer(true, 0, null, null);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void emailChangePassword(String password, String code, String ticket, Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback) {
        UserApiResponse response = new UserApiResponse(true, 0);
        try {
            BDAccountUserEntity user = owner(null);
            if (!TextUtils.equals(PassportServer.peekTicket(ticket, "password"), user.email)) {
                throw new PassportServer.Failure(PassportServer.ERROR_TICKET_INVALID, "验证已失效，请重新验证");
            }
            PassportServer.setPassword(user, password);
            PassportServer.useTicket(ticket, "password");
            response.userInfo = user;
            response.result = PassportJson.answer(true, 0, null, user.getRawJson());
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void emailTicketResetPassword(String password, String ticket, String captcha, Map<String, String> extraInfo, TicketResetPasswordCallback callback) {
        TicketResetPasswordResponse response = new TicketResetPasswordResponse(true, 0);
        try {
            BDAccountUserEntity user = owner(PassportServer.peekTicket(ticket, "password"));
            PassportServer.setPassword(user, password);
            PassportServer.useTicket(ticket, "password");
            user.isNewUser = false;
            response.result = PassportJson.answer(true, 0, null, user.getRawJson());
            BDAccountDelegateInner.instance().onLogin(user, 4, user.email, response.result);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }
}
