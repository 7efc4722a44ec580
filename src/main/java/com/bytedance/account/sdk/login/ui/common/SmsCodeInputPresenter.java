/*
 * Drives an SMS verification-code screen. It sends codes, logs in or registers with a mobile
 * number and code, binds a mobile number to the current account or to a third-party profile, and
 * resumes logins that a request-error handler intercepted. onCreate reads the page origin and
 * scene from the Bundle to pick the code type, then registers this presenter with the block
 * handlers kept for error codes 4009 and 1011; onDestroy removes it again. Network callbacks
 * return early when hasView() is false, then dismiss the loading dialog. Login and bind results
 * are reported to the matching flow and to MonitorUtils. Failures are first offered to
 * XAccountFlowManager.onFlowInterceptRequestError with a request code and the request parameters,
 * and are shown with showErrorMsg only when it returns false.
 */
package com.bytedance.account.sdk.login.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.handle.IErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.LoginBlockErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.RegisterBlockErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.RequestErrorHandler;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.ui.NetworkHelper;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.account.AccountSdkCallback;
import com.bytedance.sdk.account.AccountSdkResponse;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountCommonApiImpl;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.mobile.query.BindLoginObj;
import com.bytedance.sdk.account.mobile.query.BindMobileQueryObj;
import com.bytedance.sdk.account.mobile.query.MobileQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginContinueQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginOnlyQueryObj;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.BindLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.BindMobileCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginOnlyCallback;
import com.bytedance.sdk.account.param.SendCodeParam;
import com.bytedance.sdk.account.response.SendCodeResponseData;
import com.quasavex.assistantphone.R;
import com.ss.android.account.UserBindCallback;

import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both handler interfaces so LoginBlockErrorHandler can call loginByVerifyTicket and
 * RegisterBlockErrorHandler can call loginContinue. They can do so only while the presenter is
 * registered, which is between onCreate and onDestroy.
 */
public class SmsCodeInputPresenter extends BaseBusinessPresenter<SmsCodeInputContract.View> implements SmsCodeInputContract.Presenter, LoginBlockErrorHandler.IVerifyLoginHandler, RegisterBlockErrorHandler.ILoginContinueHandler {

    /**
     * Sent as the code type in sendSmsCode, and as the "type" field in mobileGetBrief; set only in
     * onCreate.
     */
    private int mSendCodeType; //发码类型
    /**
     * Assigned in onCreate, so quick login, bind and ticket login calls need onCreate to have run
     * first.
     */
    private IBDAccountAPIV3 mAccountAPI; //接口
    /**
     * Stays 0 when the Bundle lacks the key. Only the values 4 and 51 turn on monitoring and
     * interception in sendSmsCode; any other value goes straight to showErrorMsg on failure.
     */
    private int mFromPage; //来自哪个页面
    /**
     * Chooses the path in mobileSmsBind: authBindLoginWithProfileKey when true,
     * bindMobileNoPassword when false.
     */
    private boolean mIsBindLogin; //验证码登录是否是绑定登录场景
    /**
     * Passed to bindLogin, authBindLoginWithProfileKey and ssoWithProfileKeyLogin, and put into
     * interception params as "profile_key".
     */
    private String mProfileKey; //绑定登录的profile key
    private String mTargetPlatformAppId; //绑定第三方的app id
    /**
     * "third_register" switches the code type back to 24 for page 51, and "third_login" makes a
     * successful mobileSmsBind continue into reAuthLogin.
     */
    private String mScene;
    /**
     * Used as the platform for getBrief and ssoWithProfileKeyLogin, and as the login method that
     * reAuthLogin reports.
     */
    private String mPlatform;
    /**
     * Reported as the carrier in every phone_sms login submit and result event.
     */
    private String mCarrier;
    /**
     * Reported as the entry point in bind-mobile submit and result events.
     */
    private String mEnterFrom;

    /**
     * Receives results of the bind paths, including reAuthLogin, whose outcome is reported here
     * rather than to mLoginFlow.
     */
    private BindMobileFlow mBindMobileFlow; // 绑定手机
    /**
     * Receives results of SMS login, verify-ticket login and login-continue.
     */
    private LoginFlow mLoginFlow; //登录

    public SmsCodeInputPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Shared API instance kept for the presenter's lifetime; bindLogin fetches the same
        // instance again instead of using this field.
        mAccountAPI = BDAccountAPIV3Impl.instance();
        // This default stays in force when the Bundle is null or the page is neither 4 nor 51.
        mSendCodeType = 24; //默认发送验证登录验证码


        mBindMobileFlow = XAccountFlowManager.getInstance().bindMobileFlow();
        mLoginFlow = XAccountFlowManager.getInstance().loginFlow();

        // With a null Bundle, every string field stays null, mIsBindLogin stays false and
        // mFromPage stays 0.
        if(bundle != null){
            mFromPage = bundle.getInt("from_account_page");
            mIsBindLogin = bundle.getBoolean("is_bind_Login", false);
            mProfileKey = bundle.getString("profile_key");
            mTargetPlatformAppId = bundle.getString("target_platform_app_id");
            mScene = bundle.getString("bind_scene");
            mPlatform = bundle.getString("platform");
            // Example: page 51 with bind_scene "third_register" first sets 8 and then overrides it
            // to 24; page 51 with any other scene keeps 8.
            if(mFromPage == 4){//验证码登录
                mSendCodeType = 24;
            }else if(mFromPage == 51){
                mSendCodeType = 8;
                if (TextUtils.equals(mScene, "third_register")) {
                    mSendCodeType = 24;
                }
            }
            mCarrier = bundle.getString("carrier");
            mEnterFrom = bundle.getString("enter_from");
        }

        // Applied once here, before any code is sent from this screen; use6Digits comes from the
        // base presenter.
        SendCodeParam.setIs6Digits(use6Digits());

        // 注册验证码登录错误处理
        List<IErrorHandler> loginErrorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(4009);
        if (loginErrorHandlers != null) {
            for (IErrorHandler errorHandler : loginErrorHandlers) {
                if (errorHandler instanceof LoginBlockErrorHandler) {
                    ((LoginBlockErrorHandler) errorHandler).registerHandler(SmsCodeInputPresenter.this);
                }
            }
        }
        // 注册验证码注册错误处理
        List<IErrorHandler> registerErrorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(1011);
        if (registerErrorHandlers != null) {
            for (IErrorHandler errorHandler : registerErrorHandlers) {
                if (errorHandler instanceof RegisterBlockErrorHandler) {
                    ((RegisterBlockErrorHandler) errorHandler).registerHandler(SmsCodeInputPresenter.this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册
        List<IErrorHandler> loginErrorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(4009);
        if (loginErrorHandlers != null) {
            for (IErrorHandler errorHandler : loginErrorHandlers) {
                if (errorHandler instanceof LoginBlockErrorHandler) {
                    ((LoginBlockErrorHandler) errorHandler).unregisterHandler(SmsCodeInputPresenter.this);
                }
            }
        }
        List<IErrorHandler> registerErrorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(1011);
        if (registerErrorHandlers != null) {
            for (IErrorHandler errorHandler : registerErrorHandlers) {
                if (errorHandler instanceof RegisterBlockErrorHandler) {
                    ((RegisterBlockErrorHandler) errorHandler).unregisterHandler(SmsCodeInputPresenter.this);
                }
            }
        }
    }

    @Override
    public void sendSmsCode(String countryCode, String mobile, @Nullable Map<String, String> extraInfo) {
        // Final so the callbacks can put the same joined number into the interception params.
        final String fullMobile = TextHelper.concatTwoStrings(countryCode, mobile);
        // Keyboard is hidden and the loading dialog shown before the request; each callback
        // dismisses the dialog again when the view is still attached.
        KeyboardController.hideKeyboard(getContext());
        getView().showLoadingDialog();

        // The code type comes from mSendCodeType as fixed in onCreate; extraInfo may be null.
        SendCodeParam sadParam = new SendCodeParam.Builder(fullMobile, mSendCodeType).setExtraInfo(extraInfo).build();
        BDAccountCommonApiImpl.instance().sendCode(sadParam, new AccountSdkCallback<SendCodeResponseData>() {
            @Override
            public void onSuccess(AccountSdkResponse<SendCodeResponseData> response) {
                // If the view is gone, monitoring and the mobile_ticket update are skipped as
                // well, not only the UI work.
                if(!hasView()){
                    return;
                }
                getView().dismissLoadingDialog();
                getView().onSendSmsCodeFinish(true);

                // Only pages 4 and 51 are monitored, each against its own flow.
                if(mFromPage == 4){//验证码登录
                    MonitorUtils.sendSms(mLoginFlow, true, mSendCodeType, "text", true, 0, null);
                } else if(mFromPage == 51){ //快速绑定
                    MonitorUtils.sendSms(mBindMobileFlow, true, mSendCodeType, "text", true, 0, null);
                }

                // The ticket is read from the "data" object; optString yields an empty string when
                // "mobile_ticket" is absent, so the view can receive "" but not null.
                JSONObject jsonObject = response.data.jsonResult;
                if (jsonObject != null) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    if (object != null) {
                        String mobileTicket = object.optString("mobile_ticket");
                        getView().updateMobileTicket(mobileTicket);
                    }
                }
            }

            @Override
            public void onError(AccountSdkResponse<SendCodeResponseData> response) {
                if(!hasView()){
                    return;
                }
                getView().dismissLoadingDialog();
                getView().onSendSmsCodeFinish(false);

                // An empty or null server message falls back to the base class's default error
                // string; the same tip is used for monitoring, interception and display.
                String tip = TextUtils.isEmpty(response.errorMessage) ? mDefaultErrorSting : response.errorMessage;

                if(mFromPage == 4){//验证码登录
                    MonitorUtils.sendSms(mLoginFlow, true, mSendCodeType,
                                    "text", false, response.errorCode, tip);
                }
                else if(mFromPage == 51){ //快速绑定
                    MonitorUtils.sendSms(mBindMobileFlow, true, mSendCodeType,
                                    "text", false, response.errorCode, tip);
                }

                // dataObj stays null when there is no JSON or no "data" object; it is passed to
                // the interceptor as-is.
                JSONObject jsonObject = response.data.jsonResult;
                JSONObject dataObj = null;
                if (jsonObject != null) {
                    dataObj = jsonObject.optJSONObject("data");
                }

                // The interceptor gets the joined mobile number so a handler can act on the same
                // number.
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("mobile", fullMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Request code 100 marks a send-code failure. A true return means the flow handled
                // it, so no error message is shown.
                if(mFromPage == 4){//验证码登录
                    if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, 100, response.errorCode, tip, requestParams, dataObj)) {
                        return;
                    }
                }
                else if(mFromPage == 51){ //快速绑定
                    if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, 100, response.errorCode, tip, requestParams, dataObj)) {
                        return;
                    }
                }

                getView().showErrorMsg(tip);
            }
        });

    }

    /**
     * 手机触发登陆 or 注册
     */
    @Override
    public void mobileSmsLogin(String mobile, String smsCode, @Nullable Map<String,String> extraInfo) {
        // The dialog is dismissed in onSmsLoginSuccess or onSmsLoginError, which both callback
        // pairs below use.
        getView().showLoadingDialog(getContext().getString(R.string.account_x_doing_login));

        MonitorUtils.loginSubmit("phone_sms", mCarrier, false);
        // Both branches use request code 101 and loginFromErrorHandle false. Failures reported
        // with 101 are the ones loginByVerifyTicket and loginContinue accept, so a blocked login
        // can resume through those methods.
        if (InitParams.getCurrentParams().isSupportBlockLogin()) {
            mAccountAPI.quickLoginOnly(mobile, smsCode, null, extraInfo, new QuickLoginOnlyCallback() {

                @Override
                public void onError(MobileApiResponse<QuickLoginOnlyQueryObj> response, int errorCode) {
                    // The mobile argument is passed as the full number, and extraInfo is dropped
                    // here, so the interception params contain only "mobile".
                    onSmsLoginError(mobile, response, errorCode, 101, null, false);
                }

                @Override
                public void onSuccess(MobileApiResponse<QuickLoginOnlyQueryObj> response) {
                    onSmsLoginSuccess(response, false);
                }
            });
        } else {
            mAccountAPI.quickLogin(mobile, smsCode, null, null, extraInfo, new QuickLoginCallback() {

                @Override
                public void onError(MobileApiResponse<QuickLoginQueryObj> response, int errorCode) {
                    onSmsLoginError(mobile, response, errorCode, 101, null, false);
                }

                @Override
                public void onSuccess(MobileApiResponse<QuickLoginQueryObj> response) {
                    onSmsLoginSuccess(response, false);
                }
            });
        }
    }

    /**
     * Shared by direct SMS login (loginFromErrorHandle false) and loginContinue (true). isNewUser
     * is read from whichever of the three query types arrives; any other type reports false.
     */
    private <T extends MobileQueryObj> void onSmsLoginSuccess(MobileApiResponse<T> response, boolean loginFromErrorHandle) {
        if (!hasView()) {
            return;
        }
        getView().dismissLoadingDialog();

        // The flow hears of success before monitoring runs and before the page is finished.
        XAccountFlowManager.onFlowSuccess(mLoginFlow);

        boolean isNewUser = false;
        T mobileObj = response.mobileObj;
        if (mobileObj instanceof QuickLoginQueryObj) {
            isNewUser = ((QuickLoginQueryObj) mobileObj).mUserInfo.isNewUser;
        } else if (mobileObj instanceof QuickLoginOnlyQueryObj) {
            isNewUser = ((QuickLoginOnlyQueryObj) mobileObj).mUserInfo.isNewUser;
        } else if (mobileObj instanceof QuickLoginContinueQueryObj) {
            isNewUser = ((QuickLoginContinueQueryObj) mobileObj).mUserInfo.isNewUser;
        }
        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam().setLoginMethod("phone_sms").setCarrier(mCarrier).setNewUser(isNewUser).setLoginFromErrorHandle(loginFromErrorHandle));
        getView().getAccountHost().finishPage();
    }

    /**
     * Shared failure path: requestCode is 101 for direct login and 116 for loginContinue. Any
     * extraInfo entries are copied into the interception params, then "mobile" is set last.
     */
    private <T extends MobileQueryObj> void onSmsLoginError(String fullMobile, MobileApiResponse<T> response, int errorCode, int requestCode, Map<String, String> extraInfo, boolean loginFromErrorHandle) {
        if (!hasView()) {
            return;
        }
        getView().dismissLoadingDialog();

        // onActionError is called before any flow reporting or interception, so the view reacts
        // even when the interceptor takes over.
        getView().onActionError();

        // Empty or null server messages fall back to the default error string, and that same tip
        // goes to the flow, the monitor and the view.
        String tip = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
        XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(errorCode, tip));

        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                         .setLoginMethod("phone_sms")
                                         .setCarrier(mCarrier)
                                         .setErrorCode(errorCode)
                                         .setErrorMsg(tip)
                                         .setLoginFromErrorHandle(loginFromErrorHandle));

        JSONObject jsonObject = response.mobileObj.jsonResult;
        JSONObject dataObj = null;
        if (jsonObject != null) {
            dataObj = jsonObject.optJSONObject("data");
        }

        JSONObject requestParams;
        if (extraInfo == null) {
            requestParams = new JSONObject();
        } else {
            // Example: extraInfo {"k":"v"} gives requestParams {"k":"v","mobile":fullMobile}. A
            // "mobile" key in extraInfo is replaced by the put below.
            requestParams = new JSONObject(extraInfo);
        }

        try {
            requestParams.put("mobile", fullMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With request code 101 a registered block handler may call back into loginByVerifyTicket
        // or loginContinue; with 116 only loginByVerifyTicket accepts it.
        if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, requestCode, errorCode, tip, requestParams, dataObj)) {
            return;
        }

        getView().showErrorMsg(tip);
    }

    @Override
    public void mobileGetBrief(final String countryCode, final String mobile, String mobileTicket) {
        // Returns before any request when the view is gone, so no dialog is left open.
        if (!hasView()) {
            return;
        }

        Map<String, String> mapData = new HashMap<String, String>();
        // The mobile, type and code fields go through encryptWithXor, while mix_mode is sent
        // unchanged. Example: a code type of 24 is turned into "24" before encoding.
        mapData.put("mobile", StringUtils.encryptWithXor(countryCode + mobile));
        mapData.put("type", StringUtils.encryptWithXor(String.valueOf(mSendCodeType)));
        mapData.put("code", StringUtils.encryptWithXor(mobileTicket));
        mapData.put("mix_mode", "1");
        getView().showLoadingDialog();
        // Three outcomes: noSuchUser binds at once, success either blocks an already bound number
        // or asks before binding, and unknownError only shows a message.
        NetworkHelper.getBrief(mPlatform, "/passport/user/get_brief_info_by_sms/", mapData, new NetworkHelper.GetBriefCallback() {

            @Override
            public void noSuchUser(String smsCodeKey) {
                if (!hasView()) {
                    return;
                }
                getView().dismissLoadingDialog();

                // No loading dialog is shown again here; bindLogin's result helpers dismiss it
                // anyway.
                bindLogin(countryCode, mobile, smsCodeKey);
            }

            @Override
            public void success(boolean isAlreadyBound, String smsCodeKey, String platformName) {
                if (!hasView()) {
                    return;
                }
                getView().dismissLoadingDialog();

                if (isAlreadyBound) {

                    // Confirming only returns to the previous page; no bind request is made in
                    // this branch.
                    new AccountTipsDialog.Builder(getContext()).setMessage("此手机号关联的账号已绑定对应的三方平台账号，请更换其他手机号重试").setPositiveButton(getContext().getString(R.string.account_x_label_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getView().getAccountHost().previousPage();
                        }
                    }).show();
                } else {
                    // The platform name from the brief response fills the conflict message. Cancel
                    // goes back, and continue binds with the same smsCodeKey.
                    new AccountTipsDialog.Builder(getContext()).setMessage(getContext().getString(R.string.account_x_bind_conflict_has_not_third_connect, platformName)).setNegativeButton(getContext().getString(R.string.account_x_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getView().getAccountHost().previousPage();
                        }
                    }).setPositiveButton(getContext().getString(R.string.account_x_bind_conflict_continue_bind), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog was dismissed before the prompt, so it is shown again for
                            // the bindLogin request.
                            getView().showLoadingDialog();
                            bindLogin(countryCode, mobile, smsCodeKey);
                        }
                    }).show();
                }
            }

            @Override
            public void unknownError(int rpcErrorCode, String tip) {
                if (!hasView()) {
                    return;
                }
                getView().dismissLoadingDialog();
                // A non-empty rpc tip is shown as-is; otherwise the default error string is shown.
                getView().showErrorMsg(!TextUtils.isEmpty(tip) ? tip : mDefaultErrorSting);
            }
        });
    }

    /**
     * Binds with the full number and mProfileKey, passing only the encoded sms_code_key as extra
     * data. countryCode is carried through only for the monitoring calls in the two helpers.
     */
    private void bindLogin(final String countryCode, String mobile, String smsCodeKey) {
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("sms_code_key", StringUtils.encryptWithXor(smsCodeKey));
        BDAccountAPIV3Impl.instance().bindLogin(TextHelper.concatTwoStrings(countryCode, mobile), null, mProfileKey, null, mapData, new BindLoginCallback() {
            @Override
            public void onSuccess(MobileApiResponse<BindLoginObj> response) {
                bindLoginSuccess(countryCode);
            }

            @Override
            public void onError(MobileApiResponse<BindLoginObj> response, int errorCode) {
                bindLoginError(response, countryCode);
            }

        });
    }

    /**
     * 处理快速绑定第三方的错误
     */
    private void bindLoginError(BaseApiResponse response, String countryCode) {
        // Takes BaseApiResponse so it serves both bindLogin's BindLoginObj responses and
        // reAuthLogin's UserApiResponse. The code reported is response.error, not a separate
        // errorCode argument.
        if (!hasView()) {
            return;
        }
        getView().dismissLoadingDialog();
        // Empty or null messages fall back to the default error string before being reported and
        // shown.
        String errorMsg = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
        XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(response.error, errorMsg));
        MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, false, response.error, errorMsg);
        getView().showErrorMsg(errorMsg);
    }

    private void bindLoginSuccess(String countryCode) {
        // Called by bindLogin on success and also from reAuthLogin's success callback.
        if (!hasView()) {
            return;
        }
        getView().dismissLoadingDialog();
        XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
        MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, true, 0, null);
        getView().getAccountHost().finishPage();
    }


    /**
     * Two paths chosen by mIsBindLogin. Either way, failures are intercepted with request code 108
     * on mBindMobileFlow, and countryCode is kept apart only for monitoring. fullMobile here is a
     * plain string concatenation.
     */
    @Override
    public void mobileSmsBind(final String countryCode, String mobile, String mobileTicket, @Nullable String notLoginTicket, @Nullable String verifyTicket) {

        getView().showLoadingDialog();

        MonitorUtils.bindMobileSubmit(getContext(), mEnterFrom, "sms_bind");

        final String fullMobile = countryCode + mobile;
        if (mIsBindLogin) {
            // Binds mTargetPlatformAppId to the full number using mobileTicket and mProfileKey.
            // Success finishes the page, while existing-bind and bind-error results take the same
            // error route.
            BDAccountPlatformImpl.instance().authBindLoginWithProfileKey(mTargetPlatformAppId, fullMobile, mobileTicket, mProfileKey, null, new UserBindCallback() {
                @Override
                public void onBindSuccess(UserApiResponse response) {
                    if (!hasView()) {
                        return;
                    }
                    getView().dismissLoadingDialog();
                    XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
                    MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, true, 0, null);
                    getView().getAccountHost().finishPage();
                }

                @Override
                public void onBindExist(UserApiResponse response, String resubmitTicket, String headUrl, String platformScreenName) {
                    if (!hasView()) {
                        return;
                    }
                    getView().dismissLoadingDialog();
                    getView().onActionError();

                    String tip = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                    XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(response.error, tip));
                    MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, false, response.error, tip);

                    JSONObject jsonObject = response.result;
                    JSONObject dataObj = null;
                    if (jsonObject != null) {
                        dataObj = jsonObject.optJSONObject("data");
                    }

                    // The interceptor receives the app id, the number and the profile key, so a
                    // handler has what it needs to retry this bind.
                    JSONObject requestParams = new JSONObject();
                    try {
                        requestParams.put("platform_app_id", mTargetPlatformAppId);
                        requestParams.put("mobile", fullMobile);
                        requestParams.put("profile_key", mProfileKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, 108, response.error, tip, requestParams, dataObj)) {
                        return;
                    }

                    getView().showErrorMsg(tip);
                }

                @Override
                public void onBindError(UserApiResponse response) {
                    if (!hasView()) {
                        return;
                    }
                    getView().dismissLoadingDialog();
                    getView().onActionError();

                    String tip = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                    XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(response.error, tip));
                    MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, false, response.error, tip);

                    JSONObject jsonObject = response.result;
                    JSONObject dataObj = null;
                    if (jsonObject != null) {
                        dataObj = jsonObject.optJSONObject("data");
                    }

                    JSONObject requestParams = new JSONObject();
                    try {
                        requestParams.put("platform_app_id", mTargetPlatformAppId);
                        requestParams.put("mobile", fullMobile);
                        requestParams.put("profile_key", mProfileKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, 108, response.error, tip, requestParams, dataObj)) {
                        return;
                    }

                    getView().showErrorMsg(tip);
                }
            });
        } else {
            // Both tickets are optional and passed through; the same tickets are reused by
            // reAuthLogin on success in the third_login scene.
            mAccountAPI.bindMobileNoPassword(fullMobile, mobileTicket, null, 0, notLoginTicket, verifyTicket, null, new BindMobileCallback() {

                @Override
                public void onSuccess(MobileApiResponse<BindMobileQueryObj> response) {
                    if (!hasView()) {
                        return;
                    }
                    getView().dismissLoadingDialog();
                    XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
                    MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, true, 0, null);
                    // The success toast, flow success and monitoring happen before the scene
                    // check, so reAuthLogin runs after the bind has already been reported as
                    // successful.
                    getView().showToast(getContext().getString(R.string.account_x_bind_mobile_success));

                    // In the third_login scene the page stays open and an SSO login follows; other
                    // scenes finish here.
                    if (TextUtils.equals(mScene, "third_login")) {
                        reAuthLogin(countryCode, notLoginTicket, verifyTicket);
                    } else {
                        getView().getAccountHost().finishPage();
                    }
                }

                @Override
                public void onError(MobileApiResponse<BindMobileQueryObj> response, int errorCode) {
                    if (!hasView()) {
                        return;
                    }
                    getView().dismissLoadingDialog();
                    getView().onActionError();

                    String tip = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                    XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(errorCode, tip));

                    MonitorUtils.bindMobileResult(mEnterFrom, "sms_bind", countryCode, false, errorCode, tip);

                    // dataObj is taken from mobileObj's JSON and stays null when there is no JSON
                    // or no "data" object.
                    JSONObject jsonObject = response.mobileObj.jsonResult;
                    JSONObject dataObj = null;
                    if (jsonObject != null) {
                        dataObj = jsonObject.optJSONObject("data");
                    }

                    // Only the number is given to the interceptor on this path.
                    JSONObject requestParams = new JSONObject();
                    try {
                        requestParams.put("mobile", fullMobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (XAccountFlowManager.onFlowInterceptRequestError(mBindMobileFlow, 108, errorCode, tip, requestParams, dataObj)) {
                        return;
                    }

                    getView().showErrorMsg(tip);
                }
            });
        }
    }

    /**
     * Logs in through the target platform with mProfileKey once the mobile bind has succeeded. The
     * two tickets travel in ssoInfo under not_login_ticket and verify_ticket.
     */
    private void reAuthLogin(final String countryCode, String notLoginTicket, String verifyTicket) {

        Map<String, String> ssoInfo = TextHelper.buildPairMap(
                "not_login_ticket", notLoginTicket,
                "verify_ticket", verifyTicket
        );

        // Replaces the plain loading dialog with the logging-in text; both callbacks dismiss it.
        getView().showLoadingDialog(getContext().getString(R.string.account_x_doing_login));
        BDAccountPlatformImpl.instance().ssoWithProfileKeyLogin(mTargetPlatformAppId, mPlatform, mProfileKey, 0L, ssoInfo, new CommonCallBack<UserApiResponse>() {
            @Override
            public void onSuccess(UserApiResponse response) {
                if(!hasView()){
                    return;
                }
                getView().dismissLoadingDialog();
                XAccountFlowManager.onFlowSuccess(mBindMobileFlow);
                // The login method is reported as mPlatform, not phone_sms, and it is flagged as
                // coming from error handling.
                MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam().setLoginFromErrorHandle(true).setLoginMethod(mPlatform));
                getView().getAccountHost().finishPage();
                bindLoginSuccess(countryCode);
            }

            @Override
            public void onError(UserApiResponse response, int errorCode) {
                if(!hasView()){
                    return;
                }
                getView().dismissLoadingDialog();
                // The raw errorMsg is passed here without the default fallback; bindLoginError
                // applies the fallback for its own reporting and display.
                XAccountFlowManager.onFlowError(mBindMobileFlow, FlowResp.error(errorCode, response.errorMsg));
                MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                                 .setLoginFromErrorHandle(true)
                                                 .setLoginMethod(mPlatform)
                                                 .setErrorCode(errorCode)
                                                 .setErrorMsg(response.errorMsg));
                bindLoginError(response, countryCode);
            }
        });
    }

    /**
     * 不登录绑定提手机号的登录回调方法
     */
    @Override
    public boolean loginByVerifyTicket(RequestInterceptParams requestInterceptParams, String verifyTicket, Map<String, String> extraInfo) {
        // Accepts only request types 101 and 116, meaning failures from mobileSmsLogin and
        // loginContinue; a send-code failure (100) gets false. Returning false tells the caller
        // this presenter did not take the request.
        if (requestInterceptParams.requestType != 101 && requestInterceptParams.requestType != 116) {
            return false;
        }

        // The request is still sent when the view is gone; only the dialog depends on it.
        if (hasView()) {
            getView().showLoadingDialog();
        }

        // The not-login ticket is read from the intercepted response's verify_ticket field, while
        // the verifyTicket argument comes from the handler. optString yields "" when the field is
        // absent.
        String notLoginTicket = requestInterceptParams.dataPacket.optString("verify_ticket");

        // A non-null extraInfo is the caller's own map and gets the copied entries added in place.
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        // Copies only String values and skips verify_ticket. Example:
        // {"mobile":"m","verify_ticket":"t","n":1} adds only mobile=m to extraInfo.
        if (requestInterceptParams.requestParams != null) {
            Iterator<String> iterator = requestInterceptParams.requestParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (TextUtils.equals("verify_ticket", key)) {
                    continue;
                }
                Object o = requestInterceptParams.requestParams.opt(key);
                if (o instanceof String) {
                    extraInfo.put(key, (String) o);
                }
            }
        }

        // Submit event is marked as coming from error handling, matching the result events in both
        // callbacks.
        MonitorUtils.loginSubmit(new XAccountMonitorParams.LoginParam().setLoginFromErrorHandle(true).setLoginMethod("phone_sms").setCarrier(mCarrier));
        mAccountAPI.loginByVerifyTicket(notLoginTicket, verifyTicket, extraInfo, new CommonCallBack<UserApiResponse>() {
            @Override
            public void onSuccess(UserApiResponse response) {
                if (!hasView()) {
                    return;
                }
                getView().dismissLoadingDialog();
                XAccountFlowManager.onFlowSuccess(mLoginFlow);
                MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                                 .setLoginMethod("phone_sms")
                                                 .setCarrier(mCarrier)
                                                 .setNewUser(response.userInfo.isNewUser)
                                                 .setLoginFromErrorHandle(true));
                getView().getAccountHost().finishPage();
            }

            @Override
            public void onError(UserApiResponse response, int errorCode) {
                if (!hasView()) {
                    return;
                }
                getView().dismissLoadingDialog();
                getView().onActionError();

                String tip = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(errorCode, tip));
                MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                                 .setLoginMethod("phone_sms")
                                                 .setCarrier(mCarrier)
                                                 .setErrorCode(errorCode)
                                                 .setErrorMsg(tip)
                                                 .setLoginFromErrorHandle(true));

                JSONObject jsonObject = response.result;
                JSONObject dataObj = null;
                if (jsonObject != null) {
                    dataObj = jsonObject.optJSONObject("data");
                }

                // Only the not-login ticket is passed on, under verify_ticket, with request code
                // 119, so this path is not one that loginByVerifyTicket or loginContinue accept
                // again.
                JSONObject requestParams = new JSONObject();
                try {
                    requestParams.put("verify_ticket", notLoginTicket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, 119, errorCode, tip, requestParams, dataObj)) {
                    return;
                }

                getView().showErrorMsg(tip);
            }
        });
        // True means the request was issued; success or failure arrives later through the
        // callbacks.
        return true;
    }

    /**
     * 不登录绑定提策略触发的登录成功回调方法
     */
    @Override
    public boolean loginContinue(RequestInterceptParams requestInterceptParams, Map<String, String> extraInfo) {
        // Only request type 101 is continued, so a failure of this continue (reported as 116)
        // cannot loop back into loginContinue. The request params are required because the mobile
        // number is read from them.
        if (requestInterceptParams.requestType != 101) {
            return false;
        }
        if (requestInterceptParams.requestParams == null) {
            return false;
        }

        if (hasView()) {
            getView().showLoadingDialog();
        }

        // optString yields "" when either key is missing, and the request is still sent with those
        // values.
        final String mobile = requestInterceptParams.requestParams.optString("mobile");
        String smsCodeKey = requestInterceptParams.dataPacket.optString("sms_code_key");

        MonitorUtils.loginSubmit(new XAccountMonitorParams.LoginParam()
                                         .setLoginMethod("phone_sms")
                                         .setCarrier(mCarrier)
                                         .setLoginFromErrorHandle(true));

        // extraInfo passes through unchanged to the API and, on failure, into onSmsLoginError.
        // There it ends up in the interception params, together with request code 116 and
        // loginFromErrorHandle true.
        mAccountAPI.quickLoginContinue(mobile, smsCodeKey, extraInfo, new QuickLoginContinueCallback() {

            @Override
            public void onError(MobileApiResponse<QuickLoginContinueQueryObj> response, int errorCode) {
                onSmsLoginError(mobile, response, errorCode, 116, extraInfo, true);
            }

            @Override
            public void onSuccess(MobileApiResponse<QuickLoginContinueQueryObj> response) {
                onSmsLoginSuccess(response, true);
            }
        });
        // True means this presenter took over the intercepted request; the outcome is reported
        // through onSmsLoginSuccess or onSmsLoginError.
        return true;
    }

}
