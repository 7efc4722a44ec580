// Stand-in for the account SDK's partner-platform API, answered by the in-memory passport (PassportServer).
// Partner auth codes and profile keys can only be checked by the partner's own server, which is not here:
// such logins and binds are refused. Unbinding a platform from the logged-in user works on the user record.
package com.bytedance.sdk.account.impl;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.PassportJson;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileCallback;
import com.bytedance.sdk.account.information.method.oauth_profile.OauthProfileResponse;
import com.ss.android.account.BDAccountUserEntity;
import com.ss.android.account.UserBindCallback;

import java.util.Map;

public class BDAccountPlatformImpl {
    private static final BDAccountPlatformImpl INSTANCE = new BDAccountPlatformImpl();
    private static final String NO_PARTNER = "无法连接第三方平台，请换种方式登录";

    public static BDAccountPlatformImpl instance() {
        return INSTANCE;
    }

    private static <T extends BaseApiResponse> void refuse(T response, AbsApiCall<T> callback) {
        response.setError(PassportServer.ERROR_UNSUPPORTED, NO_PARTNER, null);
        callback.deliver(response);
    }

    public void ssoWithAuthCodeLogin(String platformAppId, String platform, String authCode, long expiresIn,
            Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback) {
        refuse(new UserApiResponse(false, 0), callback);
    }

    public void ssoWithAuthCodeOnlyLogin(String platformAppId, String platform, String authCode, long expiresIn,
            Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback) {
        refuse(new UserApiResponse(false, 0), callback);
    }

    public void ssoWithAuthCodeBind(String platformAppId, String platform, String authCode, long expiresIn,
            Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback) {
        refuse(new UserApiResponse(false, 0), callback);
    }

    public void ssoWithProfileKeyLogin(String platformAppId, String platform, String profileKey, long expiresIn,
            Map<String, String> extraInfo, CommonCallBack<UserApiResponse> callback) {
        refuse(new UserApiResponse(false, 0), callback);
    }

    public void authBindLoginWithProfileKey(String platformAppId, String mobile, String code, String profileKey,
            Map<String, String> extraInfo, UserBindCallback callback) {
        refuse(new UserApiResponse(false, 0), callback);
    }

    public void getOauthProfileByCode(String platformAppId, String platform, String authCode, long expiresIn,
            Map<String, String> extraInfo, OauthProfileCallback callback) {
        refuse(new OauthProfileResponse(false, 0), callback);
    }

    public void unbindPlatform(String platform, AbsApiCall<BaseApiResponse> callback) {
        unbindPlatform(platform, null, callback);
    }

    /** 1038: the platform is the account's only way to log in (no phone); forceParams lifts that check. */
    public void unbindPlatform(String platform, Map<String, String> forceParams, AbsApiCall<BaseApiResponse> callback) {
        BaseApiResponse response = new BaseApiResponse(true, 0);
        try {
            BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
            if (!user.bindMap.containsKey(platform)) {
                throw new PassportServer.Failure(PassportServer.ERROR_UNSUPPORTED, "未绑定该平台");
            }
            if (forceParams == null && user.mobile == null && user.bindMap.size() == 1) {
                throw new PassportServer.Failure(1038, "该平台是账号唯一的登录方式");
            }
            user.bindMap.remove(platform);
            response.result = PassportJson.answer(true, 0, null, user.getRawJson());
        } catch (PassportServer.Failure f) {
            response.setError(f.code, f.getMessage(), null);
        }
        callback.deliver(response);
    }
}
