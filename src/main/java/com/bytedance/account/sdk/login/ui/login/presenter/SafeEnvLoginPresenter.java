/*
 * Runs a trusted-device one-tap login for the last saved account. startGetHistoryLoginAccount
 * loads the latest saved login, stores its sec uid and then calls checkEnv, which asks the server
 * for a one-login ticket. A non-empty ticket marks the environment safe; clickLogin then calls
 * startSafeEnvOneLogin with that ticket, and otherwise falls back to startThirdLogin. Failures are
 * reported to mLoginFlow, logged, and offered to the flow's request interceptor. When the
 * interceptor does not take them, the user is mostly told to switch login type and sent to page 1,
 * or to page 3 after a third-party error.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.ui.login.contract.SafeEnvLoginContract;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.CanDeviceOneLoginCallback;
import com.bytedance.sdk.account.api.callback.DeviceOneLoginContinueCallback;
import com.bytedance.sdk.account.api.response.CanDeviceOneLoginResponse;
import com.bytedance.sdk.account.api.response.DeviceOneLoginContinueResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.save.callback.QueryCallback;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeEnvLoginPresenter extends BaseLoginPresenter<SafeEnvLoginContract.View> implements SafeEnvLoginContract.Presenter {
    /**
     * Set to true only when checkEnv receives a non-empty ticket; it decides which path clickLogin
     * takes.
     */
    private boolean mIsEnvSafe;     //当前环境下是否安全
    /**
     * Filled from the latest saved login; stays null when none is found.
     */
    private String mSecUid;          //最后一次登录的账号
    /**
     * Sent to deviceOneLoginContinue and added to the interceptor's extra JSON as
     * one_login_ticket.
     */
    private String mOneLoginTicket; //获取环境安全传回的用于一键登录

    public SafeEnvLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean isEnvSafe() {
        return mIsEnvSafe;
    }

    @Override
    public String getSecUid() {
        return mSecUid;
    }

    /**
     * With a view attached, both outcomes end in onCheckEnvFinish, so the view learns the check is
     * done; an error leaves mIsEnvSafe unchanged.
     */
    private void checkEnv() {
        BDAccountAPIV3Impl.instance().canDeviceOneLogin(new CanDeviceOneLoginCallback() {
            @Override
            public void onError(final CanDeviceOneLoginResponse response, final int error) {
                if (!hasView()) {
                    return;
                }
                getView().onCheckEnvFinish();
            }

            @Override
            public void onSuccess(final CanDeviceOneLoginResponse response) {
                if (!hasView()) {
                    return;
                }
                // A null response or an empty ticket leaves the fields untouched, so the
                // environment counts as unsafe unless a ticket arrived.
                if (response != null && !TextUtils.isEmpty(response.oneLoginTicket)) {
                    mIsEnvSafe = true;
                    mOneLoginTicket = response.oneLoginTicket;
                }
                getView().onCheckEnvFinish();
            }
        });
    }

    /**
     * The uid argument is used only on the fallback path; the safe path relies on mOneLoginTicket.
     */
    @Override
    public void clickLogin(String secOrHandlerUid) {
        if (mIsEnvSafe) {
            startSafeEnvOneLogin();
        } else {
            startThirdLogin(secOrHandlerUid, false);
        }
    }

    @Override
    public void onThirdLoginError(String platform, UserApiResponse response, boolean isFromErrorHandle) {
        if (hasView()) {
            getView().dismissLoadingDialog();

            // For -1001 and -1004 the detail code and message replace the top-level ones, so the
            // flow, the monitor and the interceptor all see the more specific error; other codes
            // keep error and errorMsg.
            int error = response.error;
            String errorMessage;
            if (error == -1001) {
                error = response.mDetailErrorCode;
                errorMessage = response.mDetailErrorMsg;
            } else if (error == -1004) {
                error = response.mDetailErrorCode;
                errorMessage = response.mDetailErrorMsg;
            } else {
                errorMessage = response.errorMsg;
            }

            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(platform, error, errorMessage));

            //上报登录失败
            MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam().setLoginMethod(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(platform)).setErrorCode(error).setErrorMsg(errorMessage).setLoginFromErrorHandle(isFromErrorHandle));

            JSONObject jsonError = response.result;
            JSONObject data = null;
            if (jsonError != null) {
                data = jsonError.optJSONObject("data");
            }

            // 104 is the scene code, passed with the platform for this third-party failure; no
            // extra JSON is sent.
            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, 104, platform, error, errorMessage, null, data)) {
                return;
            }

            getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
            // Unlike the other failures, this pushes page 3 with nextPage instead of replacing the
            // current page.
            getView().getAccountHost().nextPage(3, null);
        }
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams requestInterceptParams, int error, UserApiResponse userApiResponse) {
        if (hasView()) {
            getView().dismissLoadingDialog();

            // The flow receives the raw errorMsg, while the monitor and the interceptor get the
            // default text when that message is empty.
            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(userApiResponse.error, userApiResponse.errorMsg));

            String errorMessage = TextUtils.isEmpty(userApiResponse.errorMsg) ? mDefaultErrorSting : userApiResponse.errorMsg;
            MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam().setLoginMethod(mLoginMethod).setErrorCode(userApiResponse.error).setErrorMsg(errorMessage).setLoginFromErrorHandle(true));

            JSONObject jsonError = userApiResponse.result;
            JSONObject data = null;
            if (jsonError != null) {
                data = jsonError.optJSONObject("data");
            }
            // Scene 105 and the ticket match what the one-tap error path sends, so the interceptor
            // gets the same data when verification fails.
            JSONObject extson = new JSONObject();
            try {
                extson.put("one_login_ticket", mOneLoginTicket);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, 105, userApiResponse.error, errorMessage, extson, data)) {
                return;
            }

            getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
            // Replaces this page with page 1, the same destination used when no saved account
            // exists.
            getView().nextPageReplaceCurrent(1, null);
        }
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams requestInterceptParams, UserApiResponse userApiResponse) {
        if (hasView()) {
            getView().dismissLoadingDialog();

            XAccountFlowManager.onFlowSuccess(mLoginFlow);

            // mLoginMethod is the value startSafeEnvOneLogin set, so the record carries
            // trustdevice_one_click when that path started the request.
            MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam().setLoginMethod(mLoginMethod).setNewUser(userApiResponse.userInfo.isNewUser).setLoginFromErrorHandle(true));

            getView().getAccountHost().finishPage();
        }
    }

    /**
     * Shows the loading dialog; on the found-account path this method does not dismiss it and
     * hands over to checkEnv.
     */
    @Override
    public void startGetHistoryLoginAccount() {
        getView().showLoadingDialog();
        BDAccountDelegateInner.getSaveAPI().queryLatest(new QueryCallback() {

            @Override
            public void onSuccess(final LoginInfo loginInfo) {
                if (!hasView()) {
                    return;
                }
                if (loginInfo != null) {
                    mSecUid = loginInfo.getSecUid();
                    getView().onGetHistoryLoginAccountSuccess(loginInfo);
                    // The environment check runs only once a saved account is known, so the view
                    // already has the account when the check finishes.
                    checkEnv();
                } else {
                    // A null LoginInfo is handled the same way as a query error.
                    noLocalHistoryLoginAccount();
                }
            }

            @Override
            public void onError(final int errCode, final String errTip) {
                if (hasView()) {
                    noLocalHistoryLoginAccount();
                }
            }
        });
    }

    //无本地历史账号登陆记录
    private void noLocalHistoryLoginAccount() {
        getView().dismissLoadingDialog();
        // Replaces this page with page 1 rather than stacking on top of it.
        getView().nextPageReplaceCurrent(1, null);
    }

    //进入环境安全一键登录
    @Override
    public void startSafeEnvOneLogin() {
        getView().showLoadingDialog();
        // Set before the request so the verification callbacks log the same method.
        mLoginMethod = "trustdevice_one_click";
        mIsAutoSubmit = false;

        MonitorUtils.loginSubmit("trustdevice_one_click", null, false);

        // Uses the ticket that checkEnv stored; clickLogin reaches this call only after a
        // non-empty ticket set mIsEnvSafe.
        mAccountAPI.deviceOneLoginContinue(mOneLoginTicket, new DeviceOneLoginContinueCallback() {
            @Override
            public void onError(final DeviceOneLoginContinueResponse response, final int error) {
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    // The flow gets response.errorMsg as it is, while the monitor and the
                    // interceptor get the defaulted errorMessage.
                    XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(error, response.errorMsg));

                    String errorMessage = TextUtils.isEmpty(response.errorMsg) ? mDefaultErrorSting : response.errorMsg;
                    MonitorUtils.loginResult("trustdevice_one_click", null, false, false, error, errorMessage);

                    JSONObject jsonError = response.result;
                    JSONObject data = null;
                    if (jsonError != null) {
                        data = jsonError.optJSONObject("data");
                    }
                    JSONObject extson = new JSONObject();
                    try {
                        extson.put("one_login_ticket", mOneLoginTicket);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An intercepted error returns before any toast. Otherwise, 2029 shows the
                    // switch-login-type toast and replaces this page with page 1, -1008 shows
                    // nothing, and any other code toasts its message.
                    if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, 105, error, errorMessage, extson, data)) {
                        return;
                    }
                    //显示错误
                    if (error == 2029) {
                        getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
                        getView().nextPageReplaceCurrent(1, null);
                    } else if(error != -1008){
                        getView().showToast(errorMessage);
                    }
                }
            }

            @Override
            public void onSuccess(final DeviceOneLoginContinueResponse response) {
                if (hasView()) {
                    getView().dismissLoadingDialog();

                    // Success is reported to the flow before the monitor record and before the
                    // page closes.
                    XAccountFlowManager.onFlowSuccess(mLoginFlow);

                    MonitorUtils.loginResult("trustdevice_one_click", null, true, response.userInfo.isNewUser, 0, null);

                    getView().getAccountHost().finishPage();
                }
            }
        });

    }



}
