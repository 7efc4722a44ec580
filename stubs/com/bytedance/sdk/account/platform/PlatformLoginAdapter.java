// Stand-in for the account SDK's partner login: trades the partner's auth code for a passport session.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class PlatformLoginAdapter extends BaseAccountAdapter {
    private boolean mShareLogin;

    public PlatformLoginAdapter(Context context, String platformAppId, String platform) {
        super(context, platform, platformAppId);
    }

    public void setShareLogin(boolean shareLogin) {
        mShareLogin = shareLogin;
    }

    public abstract void onLoginSuccess(UserApiResponse response);

    public abstract void onLoginError(UserApiResponse response);

    @Override
    public void onSuccess(Bundle data) {
        PlatformDelegate.IFactory factory = delegateMap.get(platform);
        if (factory != null) {
            factory.createLogin(this).requestLogin(data);
            return;
        }
        String code = data.getString("auth_code");
        if (code == null) {
            code = data.getString("access_token");
        }
        api.ssoWithAuthCodeLogin(platformId, platform, code, 0L, mExtendParam, new LoginCallback());
    }

    /** A cancelled authorization is reported as -1001, a partner failure as -1004, with the partner's detail. */
    @Override
    public void onError(AuthorizeErrorResponse errorResponse) {
        UserApiResponse response = new UserApiResponse(false, 0);
        response.error = errorResponse.isCancel ? -1001 : -1004;
        try {
            response.mDetailErrorCode = Integer.parseInt(errorResponse.platformErrorCode);
        } catch (NumberFormatException e) {
            response.mDetailErrorCode = response.error;
        }
        response.mDetailErrorMsg = errorResponse.platformErrorMsg;
        response.errorMsg = errorResponse.platformErrorMsg;
        onLoginError(response);
    }

    public class LoginCallback extends CommonCallBack<UserApiResponse> {
        @Override
        public void onSuccess(UserApiResponse response) {
            onLoginSuccess(response);
        }

        @Override
        public void onError(UserApiResponse response, int errorCode) {
            onLoginError(response);
        }
    }
}
