// Stand-in for the account SDK's carrier one-tap login: trades the carrier token for a passport session.
// Carrier failures come back as error type 2, passport refusals as type 4.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;

public abstract class OnekeyLoginAdapter implements AuthorizeCallback {
    public final Context context;
    private final boolean onlyLogin;
    private String token;
    private String from;

    public OnekeyLoginAdapter(Context context, boolean onlyLogin) {
        this.context = context;
        this.onlyLogin = onlyLogin;
    }

    public abstract void onLoginSuccess(LoginByTicketResponse response);

    public abstract void onLoginError(AuthorizeErrorResponse response);

    public String getToken() {
        return token;
    }

    public String getFrom() {
        return from;
    }

    public String getProviderAppId() {
        return from;
    }

    @Override
    public void onSuccess(Bundle data) {
        token = data.getString("access_token");
        from = data.getString("net_type");
        BDAccountAPIV3Impl.instance().quickAuthLogin(token, onlyLogin, new LoginByTicketCallback() {
            @Override
            public void onSuccess(LoginByTicketResponse response) {
                onLoginSuccess(response);
            }

            @Override
            public void onError(LoginByTicketResponse response, int errorCode) {
                OnekeyLoginErrorResponse error = new OnekeyLoginErrorResponse(4);
                error.error = errorCode;
                error.errorMsg = response.errorMsg;
                error.rawResult = response.result != null ? response.result.optJSONObject("data") : null;
                onLoginError(error);
            }
        });
    }

    @Override
    public void onError(AuthorizeErrorResponse carrierError) {
        OnekeyLoginErrorResponse error = new OnekeyLoginErrorResponse(2);
        error.platformErrorCode = carrierError.platformErrorCode;
        error.platformErrorMsg = carrierError.platformErrorMsg;
        onLoginError(error);
    }
}
