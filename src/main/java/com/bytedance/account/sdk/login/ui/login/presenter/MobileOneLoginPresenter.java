/*
 * Drives the one-click mobile login screen. startGetSecretPhone asks the helper for the masked
 * number and network type and stores them, then startMobileOneLogin requests a token and logs in
 * with the stored carrier. That order matters because the carrier goes into monitor and page
 * bundles. loginContinue and the two verify callbacks finish logins that an error handler sent
 * back for verification. On every failure the presenter reports to the flow manager and the
 * monitor, then lets the interceptor claim the error, and otherwise shows a toast and moves to
 * another page. Callbacks act only while a view is attached.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.ui.login.contract.MobileOneLoginContract;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.third.ThirdPartyLoginHelper;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.platform.OnekeyLoginAdapter;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.OnekeyLoginErrorResponse;
import com.quasavex.assistantphone.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileOneLoginPresenter extends BaseLoginPresenter<MobileOneLoginContract.View> implements MobileOneLoginContract.Presenter,
        ThirdPartyLoginHelper.ThirdPartyLoginCallback {

    private static final String TAG = "MobileOneLoginPresenter";
    /**
     * Normalized carrier key ("mobile", "telecom" or "unicom") set by judgeNetworkTypeText. It
     * stays null until phone info arrives with a recognized net type, and it is sent with every
     * monitor event and fallback bundle.
     */
    private String mCarrierType;
    /**
     * Display string from resources that matches mCarrierTypeText's key, read by the view through
     * getCarrierText.
     */
    private String mCarrierTypeText;

    /**
     * Created in onCreate and destroyed in onDestroy, so getPhoneInfo and getToken can only be
     * used between those two calls.
     */
    private MobileOneLoginHelper mOneLoginHelper;

    /**
     * Masked number from the "security_phone" key of the phone-info result, returned by
     * getSecretPhone.
     */
    private String mMobileNum;

    public MobileOneLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        mOneLoginHelper = new MobileOneLoginHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOneLoginHelper.destroy();
    }

    @Override
    public String getCarrier() {
        return mCarrierType;
    }

    @Override
    public String getCarrierText() {
        return mCarrierTypeText;
    }

    @Override
    public String getSecretPhone() {
        return mMobileNum;
    }

    @Override
    public boolean loginContinue(final RequestInterceptParams params, Map<String, String> verifyParameter) {
        if (super.loginContinue(params, verifyParameter)) {
            return true;
        }

        if (params.requestType != 103) {
            return false;
        }
        if (params.requestParams == null) {
            return false;
        }

        if (hasView()) {
            getView().showLoadingDialog();
        }
        // optString gives "" when the key is absent. The same key is sent to the server and later
        // added to the interceptor's params on failure.
        final String smsCodeKey = params.dataPacket.optString("sms_code_key");
        final Map<String, String> extraParams = verifyParameter;
        // The flag set to true marks this submission as a retry coming from error handling, which
        // the result events below repeat.
        XAccountMonitorParams.LoginParam loginParam = new XAccountMonitorParams.LoginParam()
                .setLoginMethod("one_click")
                .setCarrier(mCarrierType).setLoginFromErrorHandle(true);
        MonitorUtils.loginSubmit(loginParam);
        BDAccountAPIV3Impl.instance().quickAuthLoginContinue(smsCodeKey, verifyParameter, new LoginByTicketCallback() {
            @Override
            public void onSuccess(LoginByTicketResponse loginByTicketResponse) {
                // If the view has gone, neither the flow manager nor the monitor is told of the
                // result.
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    XAccountFlowManager.onFlowSuccess(mLoginFlow);

                    XAccountMonitorParams.LoginParam loginParam = new XAccountMonitorParams.LoginParam()
                            .setLoginMethod("one_click")
                            .setCarrier(mCarrierType)
                            .setNewUser(loginByTicketResponse.getUserInfo().isNewUser)
                            .setLoginFromErrorHandle(true);
                    MonitorUtils.loginResult(loginParam);
                    getView().getAccountHost().finishPage();
                }
            }

            @Override
            public void onError(LoginByTicketResponse loginByTicketResponse, int error) {
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    // Interceptor params are a copy of the verify parameters plus the key. For
                    // example, {"a":"1"} with key "k" becomes {"a":"1","sms_code_key":"k"}, and
                    // null parameters give just {"sms_code_key":"k"}.
                    JSONObject mobileParams;
                    if (extraParams == null) {
                        mobileParams = new JSONObject();
                    } else {
                        mobileParams = new JSONObject(extraParams);
                    }
                    try {
                        mobileParams.put("sms_code_key", smsCodeKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    XAccountFlowManager.onFlowError(mLoginFlow,
                            FlowResp.error(error, loginByTicketResponse.errorMsg));

                    XAccountMonitorParams.LoginParam loginParam = new XAccountMonitorParams.LoginParam()
                            .setLoginMethod("one_click")
                            .setCarrier(mCarrierType)
                            .setErrorCode(error)
                            .setErrorMsg(loginByTicketResponse.errorMsg).setLoginFromErrorHandle(true);
                    MonitorUtils.loginResult(loginParam);

                    // Intercept type 117 with the response's raw data. A true return means another
                    // handler owns the follow-up, so no toast or navigation happens.
                    if ((XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow,
                            117, error, loginByTicketResponse.errorMsg,
                            mobileParams, loginByTicketResponse.rawData))) {
                        return;
                    }

                    // Fallback when nothing intercepts: tell the user to switch login type and
                    // push page 4 with the carrier.
                    getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
                    Bundle bundle = new Bundle();
                    bundle.putString("carrier", mCarrierType);
                    getView().getAccountHost().nextPage(4, bundle);
                }
            }
        });
        return true;
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse apiResponse) {
        if (hasView()) {
            getView().dismissLoadingDialog();

            XAccountFlowManager.onFlowSuccess(mLoginFlow);

            XAccountMonitorParams.LoginParam loginParam = new XAccountMonitorParams.LoginParam()
                    .setLoginMethod("one_click")
                    .setCarrier(mCarrierType)
                    .setNewUser(apiResponse.userInfo.isNewUser)
                    .setLoginFromErrorHandle(true);
            MonitorUtils.loginResult(loginParam);
            getView().getAccountHost().finishPage();
        }
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams params, int error, UserApiResponse apiResponse) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            JSONObject mobileParams = new JSONObject();
            try {
                mobileParams.put("verify_ticket", params.dataPacket.optString("verify_ticket"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            XAccountFlowManager.onFlowError(mLoginFlow,
                    FlowResp.error(error, apiResponse.errorMsg));

            XAccountMonitorParams.LoginParam loginParam = new XAccountMonitorParams.LoginParam()
                    .setLoginMethod("one_click")
                    .setCarrier(mCarrierType)
                    .setErrorCode(error)
                    .setErrorMsg(apiResponse.errorMsg).setLoginFromErrorHandle(true);
            MonitorUtils.loginResult(loginParam);
            if ((XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow,
                    119, error, apiResponse.errorMsg,
                    mobileParams, apiResponse.result.optJSONObject("data")))) {
                return;
            }

            getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
            Bundle bundle = new Bundle();
            bundle.putString("carrier", mCarrierType);
            getView().getAccountHost().nextPage(4, bundle);
        }
    }

    @Override
    public void startGetSecretPhone() {
        if (hasView()) {
            getView().showLoadingDialog();
        }
        mOneLoginHelper.getPhoneInfo(new AuthorizeCallback() {
            @Override
            public void onSuccess(Bundle data) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    String mobileNum = data.getString("security_phone");

                    String netType = data.getString("net_type");

                    // 判断当前运营商
                    judgeNetworkTypeText(netType);

                    // Called after judgeNetworkTypeText so that getCarrier and getCarrierText are
                    // ready when the view is notified.
                    getSecretPhoneSuccess(mobileNum);
                }
            }

            @Override
            public void onError(AuthorizeErrorResponse authorizeResponse) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    getSecretPhoneFail();
                }
            }
        });
    }

    @Override
    public void startMobileOneLogin() {
        if (hasView()) {
            getView().showLoadingDialog();
        }
        MonitorUtils.loginSubmit("one_click", mCarrierType,false);
        // The adapter gets the block-login support flag from the current init params.
        mOneLoginHelper.getToken(new OnekeyLoginAdapter(getContext(), InitParams.getCurrentParams().isSupportBlockLogin()) {
            @Override
            public void onLoginSuccess(LoginByTicketResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    XAccountFlowManager.onFlowSuccess(mLoginFlow);

                    MonitorUtils.loginResult("one_click", mCarrierType, true,
                            response.getUserInfo().isNewUser, 0, null);
                    getView().getAccountHost().finishPage();
                }
            }

            @Override
            public void onLoginError(AuthorizeErrorResponse baseErrorResponse) {
                if (hasView()) {
                    getView().dismissLoadingDialog();
                    // The cast relies on the helper passing a one-key error type here.
                    OnekeyLoginErrorResponse errorResponse = (OnekeyLoginErrorResponse) baseErrorResponse;
                    int interceptType = 0;
                    int errorCode = 0;
                    String errorMsg = null;
                    // Error types 2 and 3 become intercept type 102 with the platform code parsed
                    // to an int, so "1234" gives 1234 and "abc" leaves 0 with a warning logged.
                    // Type 4 becomes 103 with the SDK code and message. Any other type keeps type
                    // 0, code 0 and a null message.
                    switch (errorResponse.errorType) {
                        case 2:
                        case 3:
                            interceptType = 102;
                            try {
                                 errorCode = Integer.parseInt(errorResponse.platformErrorCode);
                            } catch (Exception e) {
                                LogWrapper.warning(TAG, e.getMessage());
                            }
                            errorMsg = ((OnekeyLoginErrorResponse) baseErrorResponse).platformErrorMsg;
                            break;
                        case 4:
                            interceptType = 103;
                            errorCode = errorResponse.error;
                            errorMsg = errorResponse.errorMsg;
                            break;
                    }
                    // getProviderAppId, getToken and getFrom belong to the adapter, which is why
                    // this block has to stay inside the anonymous subclass.
                    JSONObject mobileParams = new JSONObject();
                    try {
                        mobileParams.put("platform_app_id", getProviderAppId());
                        mobileParams.put("auth_code", getToken());
                        mobileParams.put("carrier", getFrom());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    XAccountFlowManager.onFlowError(mLoginFlow,
                            FlowResp.error(errorCode, errorMsg));

                    MonitorUtils.loginResult("one_click", mCarrierType, false,
                            false, errorCode, errorMsg);

                    if ((XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow,
                            interceptType, errorCode, errorMsg,
                            mobileParams, errorResponse.rawResult))) {
                        return;
                    }

                    // Error code -1008 only suppresses the toast; the page still changes.
                    if (errorCode != -1008) {
                        getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("carrier", mCarrierType);
                    // This replaces the current page with page 3, unlike the verify paths, which
                    // push page 4 through the host.
                    getView().nextPageReplaceCurrent(3, bundle);
                }
            }
        });
    }

    /**
     * 获取1键登录所需信息失败
     */
    private void getSecretPhoneFail() {
        // The null bundle means the next page receives no carrier.
        getView().nextPageReplaceCurrent(3, null);
    }

    /**
     * 获取1键登录所需信息成功
     */
    private void getSecretPhoneSuccess(String mobileNum) {
        // Stored before the view is notified so that getSecretPhone returns it inside
        // onGetSecretPhoneSuccess.
        mMobileNum = mobileNum;
        getView().onGetSecretPhoneSuccess();
    }

    /**
     * Maps a net type to a carrier key and text, folding the "_v2" variants into their base name,
     * so "unicom_v2" gives "unicom". Null or unknown values leave the previous fields unchanged,
     * because the literal-first equals never throws.
     */
    private void judgeNetworkTypeText(String netType) {
        if ("mobile".equals(netType)) {
            mCarrierType = "mobile";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_mobile);
        } else if ("telecom".equals(netType) || "telecom_v2".equals(netType)) {
            mCarrierType = "telecom";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_telecom);
        } else if ("unicom".equals(netType) || "unicom_v2".equals(netType)) {
            mCarrierType = "unicom";
            mCarrierTypeText = getContext().getString(R.string.account_x_carrier_text_unicom);
        }
    }
}
