/*
 * Drives third-party authorization logins, and the follow-up logins that server error handlers
 * start, for a login screen, then reports each outcome to the shared login flow and to monitoring.
 * onCreate looks up the login flow and the account API, builds the third-party helper and
 * registers this presenter with the handlers for codes 4009, 1011 and 2001/2063. onDestroy removes
 * it from those same handlers, so onCreate has to run before any other method. A third-party
 * attempt starts in startThirdLogin and returns through onThirdLoginSuccess or onThirdLoginError.
 * Failures pass through onInternalThirdLoginError, which either keeps the platform for a forced
 * mobile binding or reports the error and offers it to interceptors.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListenerAdapter;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.handle.IErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.LoginBlockErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.RegisterBlockErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.RequestErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.ThirdLoginRegisterForceBindHandler;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessPresenter;
import com.bytedance.account.sdk.login.ui.login.contract.BaseLoginContract;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.third.ThirdPartyLoginHelper;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.IBDAccountAPIV3;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.error.handler.ErrorHandler;
import com.bytedance.sdk.account.error.handler.ErrorHandlerCenter;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;
import com.quasavex.assistantphone.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete presenters supply only what happens after a verify-ticket login; everything on the
 * third-party path is finished here.
 */
public abstract class BaseLoginPresenter<V extends BaseLoginContract.View> extends BaseBusinessPresenter<V> implements BaseLoginContract.Presenter<V>,
        ThirdPartyLoginHelper.ThirdPartyLoginCallback,
        LoginBlockErrorHandler.IVerifyLoginHandler,
        RegisterBlockErrorHandler.ILoginContinueHandler,
        ThirdLoginRegisterForceBindHandler.IThirdForceBindMobileHandler {

    private static final String TAG = BaseLoginPresenter.class.getSimpleName();

    /**
     * Every success and error below is reported against this flow through XAccountFlowManager, so
     * it must be set in onCreate before any login starts.
     */
    public LoginFlow mLoginFlow;
    public IBDAccountAPIV3 mAccountAPI;

    /**
     * Bound to the hosting Activity in onCreate, so onActivityResult, startThirdLogin and
     * checkThirdAppSupportAuth must not be called before onCreate.
     */
    private ThirdPartyLoginHelper mThirdPartyLoginHelper;

    //用于三方登录loading的监听
    private boolean mShowLoadingForThirdLogin;
    /**
     * Set by startThirdLogin and passed to the submit event when the helper actually starts a
     * login.
     */
    public boolean mIsAutoSubmit;
    public String mLoginMethod;
    /**
     * Set only when a third-party error carries detail code 2001 or 2063, and stays null until
     * then; the bind-mobile flow uses it as its enter-from value and for monitoring.
     */
    private String mLoginPendingPlatform;

    /**
     * Kept so onDestroy unregisters from the same instance that onCreate registered with.
     */
    public ThirdLoginRegisterForceBindHandler thirdLoginRegisterForceBindHandler;

    public BaseLoginPresenter(Context context) {
        super(context);
    }

    /**
     * Finishes a login after a verification step, using the verify ticket from the intercepted
     * response and the given code; once the request is sent it returns true.
     */
    @Override
    public final boolean loginByVerifyTicket(
            final RequestInterceptParams params,
            String code,
            Map<String, String> mobileExtra
    ) {
        if (hasView()) {
            getView().showLoadingDialog();
        }
        final String verifyTicket = params.dataPacket.optString("verify_ticket");
        // A map passed in by the caller is filled in place rather than copied.
        if (mobileExtra == null) {
            mobileExtra = new HashMap<>();
        }
        // Copies each string-valued request parameter into the extra map except verify_ticket,
        // which is sent as its own argument; e.g. {"mobile":"a","count":3,"verify_ticket":"t"}
        // adds only mobile, because non-string values are dropped.
        JSONObject extra = params.requestParams;
        if (extra != null) {
            Iterator<String> iter = extra.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (TextUtils.equals("verify_ticket", key)) {
                    continue;
                }
                Object value = params.requestParams.opt(key);
                if (value instanceof String) {
                    mobileExtra.put(key, (String) value);
                }
            }
        }
        // The submit event is marked as coming from error handling, so it can be told apart from a
        // first attempt.
        MonitorUtils.loginSubmit(new XAccountMonitorParams.LoginParam().setLoginFromErrorHandle(true)
                .setLoginMethod(XAccountLoginMethodHelper.INSTANCE.getLoginMethod(params)));

        mAccountAPI.loginByVerifyTicket(verifyTicket, code, mobileExtra, new CommonCallBack<UserApiResponse>() {
            @Override
            public void onError(UserApiResponse response, int errorCode) {
                // Request types 104 and 118 come from the third-party path here (onThirdLoginError
                // and loginContinue), so their failure goes back through third-party error
                // handling with type 119 and no auth code; any other type is left to the subclass.
                if (params.requestType == 104 || params.requestType == 118) {
                    String authCode = null;
                    onInternalThirdLoginError(authCode, params.platform, 119, null, response, true);
                } else {
                    onVerifyLoginFailed(params, errorCode, response);
                }
            }

            @Override
            public void onSuccess(UserApiResponse response) {
                // For third-party types, success ends the flow and closes the page here, and only
                // while a view is attached; the subclass never sees these results.
                if (params.requestType == 104 || params.requestType == 118) {
                    //授权登录的成功处理
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                        //登录成功
                        XAccountFlowManager.onFlowSuccess(mLoginFlow);
                        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                .setLoginMethod(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(params.platform))
                                .setNewUser(response.userInfo.isNewUser)
                                .setLoginFromErrorHandle(true));
                        getView().getAccountHost().finishPage();
                    }
                    return;
                }
                onVerifyLoginSuccess(params, response);
            }
        });
        return true;
    }

    @Override
    public boolean loginContinue(RequestInterceptParams params, Map<String, String> mobileExtra) {
        // Only type 104, which onThirdLoginError raises, is handled; any other type, or a missing
        // parameter object, returns false and starts nothing.
        if (params.requestType == 104) {
            if (params.requestParams == null) {
                return false;
            }
            if (hasView()) {
                getView().showLoadingDialog();
            }
            // Repeats the authorization login with the app id and auth code from the blocked
            // request, now sending the extra map supplied by the handler.
            String platformAppId = params.requestParams.optString("platform_app_id");
            String authCode = params.requestParams.optString("auth_code");

            MonitorUtils.loginSubmit(new XAccountMonitorParams.LoginParam()
                    .setLoginMethod(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(params.platform))
                    .setLoginFromErrorHandle(true));

            BDAccountPlatformImpl.instance().ssoWithAuthCodeLogin(platformAppId,
                    params.platform, authCode, 0, mobileExtra, new CommonCallBack<UserApiResponse>() {
                @Override
                public void onSuccess(UserApiResponse data) {
                    //授权登录的成功处理
                    onThirdLoginSuccess(params.platform, data, true);
                }

                @Override
                public void onError(UserApiResponse data, int errorCode) {
                    // Reported with type 118 plus the auth code and extra map, so a later
                    // loginByVerifyTicket raised from this error takes the third-party branch.
                    String clientAuthCode = authCode;
                    onInternalThirdLoginError(clientAuthCode, params.platform, 118
                            , mobileExtra, data, true);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Reads userInfo from the response to set the new-user flag, so it is only called with
     * successful responses.
     */
    public void monitorLoginResultThirdLogin(String platform, UserApiResponse userApiResponse, boolean fromErrorHandle) {
        MonitorUtils.loginResult(
                new XAccountMonitorParams.LoginParam()
                        .setLoginMethod(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(platform))
                        .setNewUser(userApiResponse.userInfo.isNewUser)
                        .setLoginFromErrorHandle(fromErrorHandle)
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the helper receives the reply from the third-party app it
        // launched.
        mThirdPartyLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mLoginFlow = XAccountFlowManager.getInstance().loginFlow();
        mAccountAPI = BDAccountAPIV3Impl.instance();
        // The cast requires this presenter to be created with an Activity context.
        mThirdPartyLoginHelper = new ThirdPartyLoginHelper((Activity) getContext());
        // Joins every login-block handler listed under 4009 and every register-block handler under
        // 1011; handlers of other types in those lists are ignored.
        List<IErrorHandler> loginErrorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(4009);
        if (loginErrorHandlers != null) {
            for (IErrorHandler handler : loginErrorHandlers) {
                if (handler instanceof LoginBlockErrorHandler) {
                    ((LoginBlockErrorHandler) handler).registerHandler(this);
                }
            }
        }
        List<IErrorHandler> errorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(1011);
        if (errorHandlers != null) {
            for (IErrorHandler handler : errorHandlers) {
                if (handler instanceof RegisterBlockErrorHandler) {
                    ((RegisterBlockErrorHandler) handler).registerHandler(this);
                }
            }
        }
        // The handler for codes 2001 and 2063 is used only if it is the force-bind handler, whose
        // callback is startThirdLoginForceBindFlow.
        ErrorHandler errorHandler = ErrorHandlerCenter.getHandler(2001, 2063);
        if (errorHandler instanceof ThirdLoginRegisterForceBindHandler) {
            thirdLoginRegisterForceBindHandler = (ThirdLoginRegisterForceBindHandler) errorHandler;
            thirdLoginRegisterForceBindHandler.registerHandler(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this presenter from each handler that onCreate registered it with, matching the
        // same codes and types.
        List<IErrorHandler> loginErrorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(4009);
        if (loginErrorHandlers != null) {
            for (IErrorHandler handler : loginErrorHandlers) {
                if (handler instanceof LoginBlockErrorHandler) {
                    ((LoginBlockErrorHandler) handler).unregisterHandler(this);
                }
            }
        }
        List<IErrorHandler> errorHandlers = RequestErrorHandler.getHandler().getErrorHandlers(1011);
        if (errorHandlers != null) {
            for (IErrorHandler handler : errorHandlers) {
                if (handler instanceof RegisterBlockErrorHandler) {
                    ((RegisterBlockErrorHandler) handler).unregisterHandler(this);
                }
            }
        }
        //注销直接注册到ErrorHandlerCenter中的ErrorHandler
        if (thirdLoginRegisterForceBindHandler != null) {
            thirdLoginRegisterForceBindHandler.unregisterHandler(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After startThirdLogin showed loading and the user comes back from the third-party app,
        // the dialog is hidden after 1000 ms. The flag is cleared so this runs once per attempt.
        if (mShowLoadingForThirdLogin) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasView()) {
                        getView().dismissLoadingDialog();
                    }
                }
            }, 1000);
            mShowLoadingForThirdLogin = false;
        }
    }

    //登录失败回调
    @Override
    public void onThirdLoginError(String platform, UserApiResponse userApiResponse, boolean fromErrorHandle) {
        // No auth code is available on this path, and type 104 routes a later loginContinue back
        // into this presenter.
        String authCode = null;
        onInternalThirdLoginError(authCode, platform, 104, null, userApiResponse, fromErrorHandle);
    }

    /**
     * 处理授权API返回失败的情况
     *
     * @param authCode 回调包含的authCode，会写入传给拦截器的extra中
     */
    private void onInternalThirdLoginError(String authCode, String platform, int requestType, Map<String, String> extra, UserApiResponse userApiResponse, boolean FromErrorHandle) {
        // With no view attached, nothing is reported, not even the flow error.
        if (hasView()) {
            getView().dismissLoadingDialog();
            int detailErrCode = userApiResponse.error;
            String detailErrMsg;
            // For -1001 and -1004 the detail code and message replace the top-level ones, so error
            // -1001 with detail 2063 takes the pending-bind branch below; any other code keeps the
            // top-level code and uses errorMsg.
            if (detailErrCode == -1001) {
                detailErrCode = userApiResponse.mDetailErrorCode;
                detailErrMsg = userApiResponse.mDetailErrorMsg;
            } else if (detailErrCode == -1004) {
                detailErrCode = userApiResponse.mDetailErrorCode;
                detailErrMsg = userApiResponse.mDetailErrorMsg;
            } else {
                detailErrMsg = userApiResponse.errorMsg;
            }
            // These two codes neither end the flow nor show a toast; only the platform is kept for
            // the later force-bind flow and its listener.
            if (detailErrCode == 2001
                    || detailErrCode == 2063) {
                mLoginPendingPlatform = platform;
            } else {
                XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(platform, detailErrCode, detailErrMsg));
                MonitorUtils.loginResult(
                        new XAccountMonitorParams.LoginParam()
                                .setLoginMethod(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(platform))
                                .setErrorCode(detailErrCode)
                                .setErrorMsg(detailErrMsg)
                                .setLoginFromErrorHandle(FromErrorHandle)
                );
                // Interceptors receive the inner "data" object of the response, or null when
                // either level is missing.
                JSONObject data = userApiResponse.result;
                if (data != null) {
                    data = data.optJSONObject("data");
                }
                JSONObject extraE;
                if (extra == null) {
                    extraE = new JSONObject();
                } else {
                    extraE = new JSONObject(extra);
                }
                // With a null authCode, JSONObject.put removes the key instead of storing a value,
                // so a null code simply leaves auth_code out.
                try {
                    extraE.put("auth_code", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If any interceptor takes the error, no toast is shown; otherwise the message is
                // shown unless the code is -1008 or the message is empty.
                if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, requestType,
                        platform, detailErrCode, detailErrMsg, extraE, data)) {
                    //返回true，表示事件被拦截
                    return;
                } else {
                    //不处理拦截这里处理toast
                    if (detailErrCode != -1008
                            && !TextUtils.isEmpty(detailErrMsg)) {
                        getView().showToast(detailErrMsg);
                    }
                }
            }
        }
    }

    //登录成功回调
    @Override
    public void onThirdLoginSuccess(String platform, UserApiResponse userApiResponse, boolean fromErrorHandle) {
        // Results that arrive after the view is detached are dropped, and the flow is not
        // completed.
        if (hasView()) {
            getView().dismissLoadingDialog();
            //登录成功
            XAccountFlowManager.onFlowSuccess(mLoginFlow);
            monitorLoginResultThirdLogin(platform, userApiResponse, fromErrorHandle);
            getView().getAccountHost().finishPage();
        }
    }

    //表示在某个页面上，点击某个第三方登录按钮
    public void startThirdLogin(String platform, boolean isAutoSubmit, boolean skipConfigMobile) {
        if (!hasView()) {
            return;
        }

        if ("password".equals(platform)) {
            //进入密码登录流程
            getView().getAccountHost().nextPage(5, null);
            return;
        }
        mLoginMethod = XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(platform);
        mIsAutoSubmit = isAutoSubmit;
        getView().checkProtocol(new ProtocolView.ProtocolCheckListener() {
            @Override
            public void onCheck() {
                Context context = getContext();
                // With a non-Activity context the check passes silently and nothing starts.
                if (context instanceof Activity) {
                    if (!mThirdPartyLoginHelper.doThirdPartyLogin((Activity) context, platform,
                            skipConfigMobile, BaseLoginPresenter.this)) {
                        return;
                    }
                    // 只有在doThirdPartyLogin成功后调用MonitorUtils.loginSubmit()
                    MonitorUtils.loginSubmit(mLoginMethod, null, isAutoSubmit);
                    getView().showLoadingDialog();
                    // Lets onResume hide this dialog when the user comes back from the third-party
                    // app.
                    mShowLoadingForThirdLogin = true;
                }
            }
        });
    }

    @Override
    public void startThirdLogin(String platform, boolean isAutoSubmit) {
        // Without the flag, mobile configuration is not skipped.
        startThirdLogin(platform, isAutoSubmit, false);
    }
    /**
     * Receives failures of verify-ticket logins whose request type is neither 104 nor 118.
     */
    public abstract void onVerifyLoginFailed(RequestInterceptParams params, int errorCode,
                                             UserApiResponse userApiResponse);

    public abstract void onVerifyLoginSuccess(RequestInterceptParams params, UserApiResponse userApiResponse);

    /**
     * 检查第三方app是否支持授权
     */
    public boolean checkThirdAppSupportAuth(String platform) {
        // Returns false whenever no view is attached or the context is not an Activity, even if
        // the app could authorize.
        if (!hasView()) {
            return false;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            if (mThirdPartyLoginHelper.isAppSupportAuth((Activity) context, platform)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the login once the forced mobile binding finishes. Success completes the flow and reads
     * the new-user flag from the stored user entity, which counts as false when absent. Failure
     * shows the login-failed text and reports -18 to both the flow and monitoring.
     */
    private final BindMobileFlowListener mBindMobileFlowListener = new BindMobileFlowListenerAdapter() {
        @Override
        public void onFlowFinish(boolean success) {
            if (!hasView()) {
                return;
            }
            if (success) {
                XAccountFlowManager.onFlowSuccess(mLoginFlow);
                IBDAccountUserEntity userEntity = BDAccountDelegateInner.instance(getContext()).getUserInfo();
                MonitorUtils.loginResult(
                        XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(mLoginPendingPlatform)
                        , null
                        , true
                        , userEntity != null && userEntity.isNewUser()
                        , 0, null);
                getView().getAccountHost().finishPage();
            } else {
                String errorMsg = getContext().getString(R.string.account_x_login_fail);
                getView().showToast(errorMsg);
                XAccountFlowManager.onFlowError(mLoginFlow,
                        FlowResp.error(-18, errorMsg));
                MonitorUtils.loginResult(
                        XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(mLoginPendingPlatform)
                        , null
                        , false
                        , false
                        , -18
                        , errorMsg);
            }
        }
    };

    /**
     * 第三方登录强制绑定手机号回调
     */
    @Override
    public void startThirdLoginForceBindFlow(Bundle bundle) {
        // Uses mLoginPendingPlatform, which the 2001/2063 error stored earlier, as the enter-from
        // value; that platform is also what the listener reports to monitoring.
        CommonFlowConfig config = new CommonFlowConfig.Builder()
                .setEnterFrom(mLoginPendingPlatform)
                .setCustomUiConfig(InitParams.getCurrentParams().getCustomUiConfig())
                .setFlowListener(mBindMobileFlowListener)
                .build();
        BindMobileFlow.startBindMobile(getContext(), config, bundle, false);
    }
}
