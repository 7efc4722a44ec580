/*
 * Presenter for the UpSms login page that adds nothing to BaseLoginPresenter except empty
 * verify-login callbacks, so verify-login results for this page cause no action here.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;

import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.UpSmsLoginContract;
import com.bytedance.sdk.account.api.call.UserApiResponse;

public class UpSmsLoginPresenter extends BaseLoginPresenter<UpSmsLoginContract.View>
        implements UpSmsLoginContract.Presenter {

    public UpSmsLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams requestInterceptParams, int verifyCode, UserApiResponse response) {
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams requestInterceptParams, UserApiResponse response) {
    }
}
