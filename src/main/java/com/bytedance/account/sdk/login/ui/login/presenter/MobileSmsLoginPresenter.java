/*
 * Drives the SMS login screen where a phone number is entered. sendSmsCode checks the number
 * locally, requests a code, and on success moves to page 1000 with the number, area code, carrier
 * and masking flag. On failure it shows the error, logs it and offers it to the interceptor.
 * onCreate registers with the handler returned for codes 2030 and 2122 when it is an
 * UpSmsErrorHandler, and onDestroy unregisters, so the handler can call back into openUpSmsPage
 * and showLoginErrorForUpSms while the presenter lives.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.handle.UpSmsErrorHandler;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.ui.login.contract.MobileSmsLoginContract;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.third.ThirdPartyLoginHelper;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.error.handler.ErrorHandler;
import com.bytedance.sdk.account.error.handler.ErrorHandlerCenter;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSmsLoginPresenter extends BaseLoginPresenter<MobileSmsLoginContract.View>
        implements MobileSmsLoginContract.Presenter,
        ThirdPartyLoginHelper.ThirdPartyLoginCallback, UpSmsErrorHandler.IUpSmsHandler {

    /**
     * Read from the creation bundle's "carrier" key and only forwarded to the next page. It stays
     * null when no bundle was given.
     */
    private String mCarrier;

    /**
     * Set only when the handler found in onCreate is an UpSmsErrorHandler. It stays null
     * otherwise, which is why onDestroy checks it before unregistering.
     */
    private UpSmsErrorHandler upSmsErrorHandler;

    public MobileSmsLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (bundle != null) {
            this.mCarrier = bundle.getString("carrier");
        }
        // Sets a static flag on SendCodeParam from the base class's use6Digits, so it affects
        // every code request built afterwards.
        SendCodeParam.setIs6Digits(use6Digits());
        ErrorHandler errorHandler = ErrorHandlerCenter.getHandler(2030, 2122);
        if (errorHandler instanceof UpSmsErrorHandler) {
            upSmsErrorHandler = (UpSmsErrorHandler) errorHandler;
            upSmsErrorHandler.registerHandler(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (upSmsErrorHandler != null) {
            upSmsErrorHandler.unregisterHandler(this);
        }
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse response) {

    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, int error, UserApiResponse apiResponse) {

    }

    @Override
    public void openUpSmsPage(Bundle bundle) {
        if (!hasView()) {
            return;
        }
        getView().getAccountHost().nextPage(1003, bundle);
    }

    @Override
    public void sendSmsCode(final String areaCode, final String mobile, final boolean needMaskMobile) {
        // The joined string is used for validation and for the request, while the bundle passed on
        // keeps the area code and number apart.
        String stringMobile = TextHelper.concatTwoStrings(areaCode, mobile);
        // Only numbers that count as inland and fail the mobile format check are rejected here.
        // Other numbers go to the server unchecked.
        if (CommonUtils.isInlandMobile(stringMobile) && !CommonUtils.isMobileNum(stringMobile)) {
            if (hasView()) {
                getView().showErrorMsg(getContext().getString(R.string.account_x_mobile_num_error_tips));
            }
            return;
        }
        KeyboardController.hideKeyboard(getContext());
        getView().showLoadingDialog();
        BDAccountCommonApiImpl.instance()
                .sendCode(new SendCodeParam.Builder(stringMobile, 24).build(),
                        new AccountSdkCallback<SendCodeResponseData>() {
                            @Override
                            public void onSuccess(AccountSdkResponse<SendCodeResponseData> response) {
                                if (hasView()) {
                                    getView().dismissLoadingDialog();
                                    getView().onSendSmsCodeSuccess();

                                    // Arguments for the code-entry page: origin page 4, the raw
                                    // number and area code, the carrier (possibly null) and
                                    // whether to mask the number.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("from_account_page", 4);
                                    bundle.putString("mobile_num", mobile);
                                    bundle.putString("area_code", areaCode);
                                    bundle.putString("carrier", mCarrier);
                                    bundle.putBoolean("need_mask_mobile", needMaskMobile);

                                    getView().getAccountHost().nextPage(1000, bundle);
                                    // The success event is logged after navigation, with send type
                                    // 24 and the "text" channel.
                                    MonitorUtils.sendSms(mLoginFlow, false, 24, "text",
                                            true, 0, null);
                                }
                            }

                            @Override
                            public void onError(AccountSdkResponse<SendCodeResponseData> response) {
                                if (hasView()) {
                                    getView().dismissLoadingDialog();
                                    String errorInfo = "";
                                    // Falls back to the base class default text when the server
                                    // sends no message, so the view and the monitor always get
                                    // something to show.
                                    if (TextUtils.isEmpty(response.errorMessage)) {
                                        errorInfo = mDefaultErrorSting;
                                    } else {
                                        errorInfo = response.errorMessage;
                                    }
                                    MonitorUtils.sendSms(mLoginFlow, false,
                                            24, "text",
                                            false, response.errorCode, errorInfo);

                                    // Uses the "data" object of the JSON result when present,
                                    // otherwise null, as the raw data for the interceptor.
                                    JSONObject rawDataJsonObject = response.data.jsonResult != null
                                            ? response.data.jsonResult.optJSONObject("data") : null;
                                    JSONObject mobileParams = new JSONObject();
                                    try {
                                        // Interceptor params hold only the national number without
                                        // the area code.
                                        mobileParams.put("mobile", mobile);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The error is shown before the interceptor runs, so the user
                                    // sees it even when the error is intercepted.
                                    getView().showErrorMsg(errorInfo);
                                    if ((XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow,
                                            100,
                                            response.errorCode, errorInfo,
                                            mobileParams, rawDataJsonObject))) {
                                        return;
                                    }
                                } else {
                                    // With no view the error was not logged above, so it is
                                    // logged here as a failed send.
                                    MonitorUtils.sendSms(mLoginFlow, false, 24, "text",
                                            false, response.errorCode, response.errorMessage);
                                }
                            }
                        });
    }

    @Override
    public void showLoginErrorForUpSms() {
        if (!hasView()) {
            return;
        }
        getView().showErrorMsg(getContext().getString(R.string.account_x_login_fail));
    }
}
