// Stand-in for the account SDK's partner bind: binds the partner account behind the auth code to the
// logged-in user.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;

public abstract class PlatformBindAdapter extends BaseAccountAdapter implements IPlatformBindAdapter {
    public PlatformBindAdapter(Context context, String platformAppId, String platform) {
        super(context, platform, platformAppId);
    }

    @Override
    public void onSuccess(Bundle data) {
        PlatformDelegate.IFactory factory = delegateMap.get(platform);
        if (factory != null) {
            factory.createBind(this).requestBind(data);
            return;
        }
        String code = data.getString("auth_code");
        if (code == null) {
            code = data.getString("access_token");
        }
        api.ssoWithAuthCodeBind(platformId, platform, code, 0L, mExtendParam, new BindCallback());
    }

    @Override
    public void onError(AuthorizeErrorResponse errorResponse) {
        UserApiResponse response = new UserApiResponse(false, 0);
        response.error = errorResponse.isCancel ? -1001 : -1004;
        response.errorMsg = errorResponse.platformErrorMsg;
        response.mDetailErrorMsg = errorResponse.platformErrorMsg;
        onBindError(response);
    }

    public class BindCallback extends CommonCallBack<UserApiResponse> {
        @Override
        public void onSuccess(UserApiResponse response) {
            onBindSuccess(response);
        }

        /** 1030: the partner account is bound to another user. */
        @Override
        public void onError(UserApiResponse response, int errorCode) {
            if (errorCode == 1030) {
                onBindExist(response, response.errorMsg, response.errorMsg, platform, null);
            } else {
                onBindError(response);
            }
        }
    }
}
