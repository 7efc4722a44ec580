// Stand-in for the account SDK's login and account API.
package com.bytedance.sdk.account.api;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CanDeviceOneLoginCallback;
import com.bytedance.sdk.account.api.callback.CheckCodeCallback;
import com.bytedance.sdk.account.api.callback.DeviceOneLoginContinueCallback;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.callback.TicketResetPasswordCallback;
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

import java.util.Map;

public interface IBDAccountAPIV3 {
    void quickLogin(String mobile, String code, String captcha, String inviteCode, Map<String, String> extraInfo, QuickLoginCallback callback);

    void quickLoginOnly(String mobile, String code, String captcha, Map<String, String> extraInfo, QuickLoginOnlyCallback callback);

    void quickLoginContinue(String mobile, String smsCodeKey, Map<String, String> extraInfo, QuickLoginContinueCallback callback);

    void loginByVerifyTicket(String notLoginTicket, String verifyTicket, Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback);

    void login(String account, String password, String captcha, LoginQueryCallback callback);

    void accountMobileLogin(String mobile, String password, String captcha, UserPasswordLoginQueryCallback callback);

    void bindMobileNoPassword(String mobile, String code, String captcha, int unbindExist, String notLoginTicket, String verifyTicket, Map<String, String> extraInfo, BindMobileCallback callback);

    void changePassword(String mobile, String password, String code, Map<String, String> paramInfo, ChangePasswordCallback callback);

    void ticketResetPassword(String password, String ticket, TicketResetPasswordCallback callback);

    void requestValidateSMSCode(String code, int type, boolean needTicket, ValidateCodeCallBack callback);

    void checkCode(String mobile, String code, int type, CheckCodeCallback callback);

    void deviceOneLoginContinue(String oneLoginTicket, DeviceOneLoginContinueCallback callback);

    void recentOneLogin(String secUserId, boolean trustDevice, String captcha, String oneLoginTicket, String smsCodeKey, Map<String, String> extraInfo, RecentOneLoginCallback callback);

    void canDeviceOneLogin(CanDeviceOneLoginCallback callback);

    void quickAuthLoginContinue(String smsCodeKey, Map<String, String> extraInfo, LoginByTicketCallback callback);

    void bindLogin(String mobile, String code, String profileKey, String captcha, Map<String, String> extraInfo, BindLoginCallback callback);

    void accountLogin(String account, String password, String captcha, int loginType, UserPasswordLoginQueryCallback callback);
}
