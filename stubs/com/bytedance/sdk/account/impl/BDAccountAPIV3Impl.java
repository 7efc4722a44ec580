// Stand-in for the account SDK's login and account API, answered by the in-memory passport (PassportServer):
// SMS codes, passwords and tickets are checked against what it issued; answers arrive on the main thread.
package com.bytedance.sdk.account.impl;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.PassportJson;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.call.ValidateCodeResponse;
import com.bytedance.sdk.account.api.callback.CanDeviceOneLoginCallback;
import com.bytedance.sdk.account.api.callback.CancelCloseAccountCallback;
import com.bytedance.sdk.account.api.response.CancelCloseAccountResponse;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.DeviceOneLoginContinueCallback;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.callback.TicketResetPasswordCallback;
import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;
import com.bytedance.sdk.account.api.response.CheckCodeResponse;
import com.bytedance.sdk.account.api.response.DeviceOneLoginContinueResponse;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.api.response.TicketResetPasswordResponse;
import com.bytedance.sdk.account.mobile.query.BindLoginObj;
import com.bytedance.sdk.account.mobile.query.BindMobileQueryObj;
import com.bytedance.sdk.account.mobile.query.ChangePasswordQueryObj;
import com.bytedance.sdk.account.mobile.query.LoginQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginContinueQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginOnlyQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.BindLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.ChangePasswordCallback;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.mobile.thread.call.RecentOneLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.ValidateCodeCallBack;
import com.bytedance.sdk.account.save.SaveService;
import com.bytedance.sdk.account.save.callback.QueryCallback;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.ss.android.account.BDAccountUserEntity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.bytedance.sdk.account.mobile.query.MobileQueryObj;

public class BDAccountAPIV3Impl implements IBDAccountAPIV3 {
    private static final BDAccountAPIV3Impl INSTANCE = new BDAccountAPIV3Impl();

    public static BDAccountAPIV3Impl instance() {
        return INSTANCE;
    }

    private static String mobileOf(String mobile, Map<String, String> extraInfo) throws PassportServer.Failure {
        String ticket = extraInfo != null ? extraInfo.get("mobile_ticket") : null;
        if (TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(ticket)) {
            return PassportServer.peekTicket(ticket, "mobile");
        }
        return mobile;
    }

    /** Starts the session and fills the answer with the user, as every successful login does. */
    private static JSONObject login(BDAccountUserEntity user, int saveType, String saveInfo) {
        JSONObject raw = PassportJson.answer(true, 0, null, user.getRawJson());
        BDAccountDelegateInner.instance().onLogin(user, saveType, saveInfo, raw);
        return raw;
    }

    private static int passwordLoginType(String account) {
        return PassportServer.isMobile(PassportServer.normalize(account)) ? 3 : PassportServer.isEmail(account) ? 4 : 5;
    }

    private static JSONObject data(String key, String value) {
        JSONObject data = new JSONObject();
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        return data;
    }

    @Override
    public void quickLogin(String mobile, String code, String captcha, String inviteCode, Map<String, String> extraInfo, QuickLoginCallback callback) {
        QuickLoginQueryObj obj = new QuickLoginQueryObj(mobile);
        MobileApiResponse<QuickLoginQueryObj> response = new MobileApiResponse<>(true, 0, obj);
        try {
            String number = mobileOf(mobile, extraInfo);
            PassportServer.useCode(number, 24, code);
            obj.mUserInfo = PassportServer.findOrRegister(number);
            obj.jsonResult = response.result = login(obj.mUserInfo, 2, obj.mUserInfo.mobile);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void quickLoginOnly(String mobile, String code, String captcha, Map<String, String> extraInfo, QuickLoginOnlyCallback callback) {
        QuickLoginOnlyQueryObj obj = new QuickLoginOnlyQueryObj(mobile);
        MobileApiResponse<QuickLoginOnlyQueryObj> response = new MobileApiResponse<>(true, 0, obj);
        try {
            String number = mobileOf(mobile, extraInfo);
            PassportServer.useCode(number, 24, code);
            BDAccountUserEntity user = PassportServer.findUser(number);
            if (user == null) {
                response.setError(PassportServer.ERROR_NOT_REGISTERED, "该手机号未注册",
                        data("sms_code_key", PassportServer.issueTicket(number, "register")));
            } else {
                user.isNewUser = false;
                obj.mUserInfo = user;
                obj.jsonResult = response.result = login(user, 2, user.mobile);
            }
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void quickLoginContinue(String mobile, String smsCodeKey, Map<String, String> extraInfo, QuickLoginContinueCallback callback) {
        QuickLoginContinueQueryObj obj = new QuickLoginContinueQueryObj(mobile);
        MobileApiResponse<QuickLoginContinueQueryObj> response = new MobileApiResponse<>(true, 0, obj);
        try {
            String number = PassportServer.useTicket(smsCodeKey, "register");
            obj.mUserInfo = PassportServer.findOrRegister(number);
            keepPassword(obj.mUserInfo, extraInfo);
            obj.jsonResult = response.result = login(obj.mUserInfo, 2, obj.mUserInfo.mobile);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void quickAuthLoginContinue(String smsCodeKey, Map<String, String> extraInfo, LoginByTicketCallback callback) {
        LoginByTicketResponse response = new LoginByTicketResponse(true, 0);
        try {
            String number = PassportServer.useTicket(smsCodeKey, "register");
            response.userInfo = PassportServer.findOrRegister(number);
            keepPassword(response.userInfo, extraInfo);
            response.result = login(response.userInfo, 1, response.userInfo.mobile);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    /** Keeps the password a blocked new user chose ("password", sealed by StringUtils.encryptWithXor) for later password sign-ins. */
    private static void keepPassword(BDAccountUserEntity user, Map<String, String> extraInfo) throws PassportServer.Failure {
        String sealed = extraInfo != null ? extraInfo.get("password") : null;
        if (!TextUtils.isEmpty(sealed)) {
            PassportServer.setPassword(user, StringUtils.decryptWithXor(sealed));
        }
    }

    /** Carrier one-tap: the token the carrier gave for this SIM stands for its phone number. */
    public void quickAuthLogin(String token, boolean onlyLogin, LoginByTicketCallback callback) {
        LoginByTicketResponse response = new LoginByTicketResponse(true, 0);
        try {
            String number = PassportServer.useTicket(token, "carrier");
            if (onlyLogin && PassportServer.findUser(number) == null) {
                response.setError(PassportServer.ERROR_NOT_REGISTERED, "该手机号未注册",
                        data("sms_code_key", PassportServer.issueTicket(number, "register")));
            } else {
                response.userInfo = PassportServer.findOrRegister(number);
                response.result = login(response.userInfo, 1, response.userInfo.mobile);
            }
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void loginByVerifyTicket(String notLoginTicket, String verifyTicket, Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback) {
        UserApiResponse response = new UserApiResponse(true, 0);
        try {
            String account = PassportServer.useTicket(notLoginTicket, "login");
            PassportServer.useTicket(verifyTicket, "verify");
            response.userInfo = PassportServer.findOrRegister(account);
            response.result = login(response.userInfo, 2, response.userInfo.mobile);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    private <T extends MobileQueryObj> void passwordLogin(String account, String password,
            T obj, AbsApiCall<MobileApiResponse<T>> callback, UserSetter<T> setter) {
        MobileApiResponse<T> response = new MobileApiResponse<>(true, 0, obj);
        try {
            PassportServer.checkPassword(account, password);
            BDAccountUserEntity user = PassportServer.findUser(account);
            setter.set(obj, user);
            obj.jsonResult = response.result = login(user, passwordLoginType(account), account);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    private interface UserSetter<T> {
        void set(T obj, BDAccountUserEntity user);
    }

    /** Ends the session on the passport; the answer arrives on the main thread. */
    public void logout(String scene, Map<String, String> extraInfo, AbsApiCall<LogoutApiResponse> callback) {
        BDAccountDelegateInner.instance().onLogout();
        LogoutApiResponse response = new LogoutApiResponse(true, 0);
        response.errorMsg = "";
        callback.deliver(response);
    }

    /** Undoes a pending account closure: the passport closes no accounts, so it knows no such token and refuses. */
    public void cancelCloseAccountWithToken(String token, CancelCloseAccountCallback callback) {
        CancelCloseAccountResponse response = new CancelCloseAccountResponse(false, 0);
        response.setError(PassportServer.ERROR_TICKET_INVALID, "验证已失效，请重新验证", null);
        callback.deliver(response);
    }

    @Override
    public void login(String account, String password, String captcha, LoginQueryCallback callback) {
        passwordLogin(account, password, new LoginQueryObj(account), callback, (obj, user) -> obj.mUserInfo = user);
    }

    @Override
    public void accountMobileLogin(String mobile, String password, String captcha, UserPasswordLoginQueryCallback callback) {
        passwordLogin(mobile, password, new UserPasswordLoginQueryObj(mobile), callback, (obj, user) -> obj.mUserInfo = user);
    }

    @Override
    public void accountLogin(String account, String password, String captcha, int loginType, UserPasswordLoginQueryCallback callback) {
        passwordLogin(account, password, new UserPasswordLoginQueryObj(account), callback, (obj, user) -> obj.mUserInfo = user);
    }

    @Override
    public void bindMobileNoPassword(String mobile, String code, String captcha, int unbindExist, String notLoginTicket,
            String verifyTicket, Map<String, String> extraInfo, BindMobileCallback callback) {
        BindMobileQueryObj obj = new BindMobileQueryObj(mobile);
        MobileApiResponse<BindMobileQueryObj> response = new MobileApiResponse<>(true, 0, obj);
        try {
            BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
            PassportServer.checkMobileFree(user, mobile);
            PassportServer.useCode(mobile, 8, code);
            PassportServer.bindMobile(user, mobile);
            obj.jsonResult = response.result = PassportJson.answer(true, 0, null, user.getRawJson());
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    @Override
    public void changePassword(String mobile, String password, String code, Map<String, String> paramInfo, ChangePasswordCallback callback) {
        ChangePasswordQueryObj obj = new ChangePasswordQueryObj(mobile);
        MobileApiResponse<ChangePasswordQueryObj> response = new MobileApiResponse<>(true, 0, obj);
        try {
            BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
            String account = PassportServer.peekTicket(paramInfo != null ? paramInfo.get("ticket") : null, "password");
            if (!TextUtils.equals(account, user.mobile) && !TextUtils.equals(account, user.email)) {
                throw new PassportServer.Failure(PassportServer.ERROR_TICKET_INVALID, "验证已失效，请重新验证");
            }
            PassportServer.setPassword(user, password);
            PassportServer.useTicket(paramInfo.get("ticket"), "password");
            obj.jsonResult = response.result = PassportJson.answer(true, 0, null, null);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    /** Sets a new password for the account behind the ticket and logs that account in. */
    @Override
    public void ticketResetPassword(String password, String ticket, TicketResetPasswordCallback callback) {
        TicketResetPasswordResponse response = new TicketResetPasswordResponse(true, 0);
        try {
            BDAccountUserEntity user = PassportServer.findUser(PassportServer.peekTicket(ticket, "password"));
            if (user == null) {
                throw new PassportServer.Failure(PassportServer.ERROR_NO_PASSWORD, "账号未注册");
            }
            PassportServer.setPassword(user, password);
            PassportServer.useTicket(ticket, "password");
            user.isNewUser = false;
            response.result = login(user, 5, user.mobile);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    /** Checks a code sent to the logged-in user's phone; a right code earns a ticket for changing the password. */
    @Override
    public void requestValidateSMSCode(String code, int type, boolean needTicket, ValidateCodeCallBack callback) {
        ValidateCodeResponse response = new ValidateCodeResponse(true, 0);
        try {
            BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
            PassportServer.useCode(user.mobile, type, code);
            if (needTicket) {
                response.setTicket(PassportServer.issueTicket(user.mobile, "password"));
            }
            response.result = PassportJson.answer(true, 0, null, data("ticket", response.getTicket()));
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    /** Checks a code sent to an account; a right code earns a ticket (type 4: for resetting its password). */
    @Override
    public void checkCode(String mobile, String code, int type, CheckCodeCallback callback) {
        CheckCodeResponse response = new CheckCodeResponse(true, 0);
        try {
            PassportServer.useCode(mobile, type, code);
            response.ticket = PassportServer.issueTicket(mobile, type == 4 ? "password" : "check");
            response.result = PassportJson.answer(true, 0, null, data("ticket", response.ticket));
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    /** This device is trusted for the account that last logged in on it, while that account exists. */
    @Override
    public void canDeviceOneLogin(CanDeviceOneLoginCallback callback) {
        final CanDeviceOneLoginResponse response = new CanDeviceOneLoginResponse(true, 0);
        SaveService.queryLatest(new QueryCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                BDAccountUserEntity user = PassportServer.findUser(loginInfo.getInfo());
                if (user != null && TextUtils.equals(user.secUserId, loginInfo.getSecUid())) {
                    response.oneLoginTicket = PassportServer.issueTicket(loginInfo.getInfo(), "device");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        response.result = PassportJson.answer(true, 0, null, data("one_login_ticket", response.oneLoginTicket));
        callback.deliver(response);
    }

    @Override
    public void deviceOneLoginContinue(String oneLoginTicket, DeviceOneLoginContinueCallback callback) {
        DeviceOneLoginContinueResponse response = new DeviceOneLoginContinueResponse(true, 0);
        try {
            BDAccountUserEntity user = PassportServer.findUser(PassportServer.useTicket(oneLoginTicket, "device"));
            if (user == null) {
                throw new PassportServer.Failure(2029, "设备环境已变化，请换种方式登录");
            }
            user.isNewUser = false;
            response.userInfo = user;
            response.result = login(user, 7, user.mobile);
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }

    /** Logs in the account a partner app shared, when this device last logged in with that same account. */
    @Override
    public void recentOneLogin(String secUserId, boolean trustDevice, String captcha, String oneLoginTicket, String smsCodeKey,
            Map<String, String> extraInfo, RecentOneLoginCallback callback) {
        final UserApiResponse response = new UserApiResponse(true, 0);
        final String[] account = new String[1];
        SaveService.queryLatest(new QueryCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                if (TextUtils.equals(loginInfo.getSecUid(), secUserId)) {
                    account[0] = loginInfo.getInfo();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
        BDAccountUserEntity user = PassportServer.findUser(account[0]);
        if (user == null) {
            response.setError(2029, "设备环境已变化，请换种方式登录", null);
        } else {
            user.isNewUser = false;
            response.userInfo = user;
            response.result = login(user, 6, user.mobile);
        }
        callback.deliver(response);
    }

    /** Binding a partner profile to a phone needs the partner's passport; this stand-in has none. */
    @Override
    public void bindLogin(String mobile, String code, String profileKey, String captcha, Map<String, String> extraInfo, BindLoginCallback callback) {
        MobileApiResponse<BindLoginObj> response = new MobileApiResponse<>(true, 0, new BindLoginObj(mobile));
        response.setError(PassportServer.ERROR_UNSUPPORTED, "第三方账号绑定暂不可用", null);
        callback.deliver(response);
    }
}
