// Stand-in for the account SDK's carrier one-tap bind: binds the SIM's number, proven by the carrier token,
// to the logged-in user. Carrier failures come back as error type 2, passport refusals as type 4.
package com.bytedance.sdk.account.platform;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.PassportJson;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.PassportServer;
import com.bytedance.sdk.account.mobile.query.OneBindMobileQueryObj;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;
import com.ss.android.account.BDAccountUserEntity;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public abstract class OnekeyBindAdapter implements AuthorizeCallback {
    public final Context context;
    private String token;
    private String from;
    private Map<String, String> mExtendInfo;

    public OnekeyBindAdapter(Context context) {
        this.context = context;
    }

    public abstract void onBindSuccess(MobileApiResponse<OneBindMobileQueryObj> response);

    public abstract void onBindError(AuthorizeErrorResponse response);

    /** Extra fields of the bind request (the tickets of a partner login that must bind a phone). */
    public void setExtendInfo(Map<String, String> extendInfo) {
        mExtendInfo = extendInfo;
    }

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
        final MobileApiResponse<OneBindMobileQueryObj> response = new MobileApiResponse<>(true, 0, new OneBindMobileQueryObj(null));
        OnekeyLoginErrorResponse failure = null;
        try {
            BDAccountUserEntity user = BDAccountDelegateInner.instance().currentUser();
            String number = PassportServer.peekTicket(token, "carrier");
            PassportServer.bindMobile(user, number);
            PassportServer.useTicket(token, "carrier");
            response.mobileObj.mMobile = user.mobile;
            response.result = response.mobileObj.jsonResult = PassportJson.answer(true, 0, null, user.getRawJson());
        } catch (PassportServer.Failure f) {
            failure = new OnekeyLoginErrorResponse(4);
            failure.error = f.code;
            failure.errorMsg = f.getMessage();
        }
        final OnekeyLoginErrorResponse error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                onBindSuccess(response);
            } else {
                onBindError(error);
            }
        });
    }

    @Override
    public void onError(AuthorizeErrorResponse carrierError) {
        OnekeyLoginErrorResponse error = new OnekeyLoginErrorResponse(2);
        error.platformErrorCode = carrierError.platformErrorCode;
        error.platformErrorMsg = carrierError.platformErrorMsg;
        onBindError(error);
    }
}
