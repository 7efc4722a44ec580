/*
 * Drives password sign-in. passwordLogin picks one of three account API calls from the shape of
 * the account and a service-type flag. Every callback first checks that a view is still attached,
 * then closes the loading dialog. A success logs a login result, reports success on the shared
 * mLoginFlow and closes the page. A failure goes through dealWithError, which either opens a tips
 * dialog that offers password recovery or reports the error and lets the flow's request
 * interceptor handle it. Verification results arrive in onVerifyLoginFailed and
 * onVerifyLoginSuccess, and the failure path re-enters dealWithError flagged as coming from error
 * handling.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListenerAdapter;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.ui.login.contract.PasswordLoginContract;
import com.bytedance.account.sdk.login.ui.widget.AccountTipsDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.mobile.query.LoginQueryObj;
import com.bytedance.sdk.account.mobile.query.UserPasswordLoginQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.LoginQueryCallback;
import com.bytedance.sdk.account.mobile.thread.call.UserPasswordLoginQueryCallback;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordLoginPresenter extends BaseLoginPresenter<PasswordLoginContract.View> implements PasswordLoginContract.Presenter {

    /**
     * Tips dialog shown for error 1034, kept so onDestroy can dismiss it if it is still on screen.
     */
    private AccountTipsDialog mAccountTipsDialog;

    /**
     * Listener for the change-password flow that forgetPassword starts; it completes the
     * password-login flow only if an account is signed in when that flow ends, and otherwise the
     * user stays on this page.
     */
    private final CommonFlowListener mChangePasswordFlowListener = new CommonFlowListenerAdapter() {
        @Override
        public void onFlowFinish() {
            if (!hasView()) {
                return;
            }

            IBDAccount iBDAccount = BDAccountDelegateInner.instance(getContext());
            // Checks the account state rather than a flow result, so a change-password flow that
            // ends with the user signed out does nothing here.
            if (iBDAccount.isLogin()) {
                XAccountFlowManager.onFlowSuccess(mLoginFlow);

                IBDAccountUserEntity accountUserEntity = iBDAccount.getUserInfo();
                // Logged with reset_password as the method, so this success is told apart from a
                // direct password login.
                MonitorUtils.loginResult("reset_password", "reset_password", "reset_password", null, true, accountUserEntity != null && accountUserEntity.isNewUser(), 0, null);

                getView().getAccountHost().finishPage();
            }
        }
    };

    public PasswordLoginPresenter(Context context) {
        super(context);
    }

    /**
     * Example: a phone number with serviceType 1 goes to login, a phone number with any other
     * serviceType goes to accountMobileLogin, and any other account string goes to accountLogin on
     * the singleton API instance.
     */
    @Override
    public void passwordLogin(final String account, String password, int serviceType) {
        getView().showLoadingDialog();

        // Logs the submit before the request; each callback dismisses the loading dialog again if
        // the view is still attached.
        MonitorUtils.loginSubmit("password", null, false);
        if (CommonUtils.isMobileNum(account)) {
            if (serviceType != 1) {
                mAccountAPI.accountMobileLogin(account, password, null, new UserPasswordLoginQueryCallback() {
                    @Override
                    public void onError(final MobileApiResponse<UserPasswordLoginQueryObj> response, final int error) {
                        if (!hasView()) {
                            return;
                        }
                        // Dismissed before dealWithError so the spinner does not stay over the
                        // 1034 dialog or the error message.
                        getView().dismissLoadingDialog();

                        //处理错误
                        dealWithError(account, response.mobileObj.jsonResult, response.errorMsg, error, false);
                    }

                    @Override
                    public void onSuccess(final MobileApiResponse<UserPasswordLoginQueryObj> response) {
                        if (!hasView()) {
                            return;
                        }
                        getView().dismissLoadingDialog();

                        MonitorUtils.loginResult("password", null, true, response.mobileObj.mUserInfo.isNewUser, 0, null);

                        // Order is monitor record, flow success, then finishPage, so the flow
                        // learns of the login before the page closes.
                        XAccountFlowManager.onFlowSuccess(mLoginFlow);

                        getView().getAccountHost().finishPage();
                    }
                });
            } else {
                // serviceType 1 sends phone numbers through the general login call instead of
                // accountMobileLogin.
                mAccountAPI.login(account, password, null, new LoginQueryCallback() {
                    @Override
                    public void onError(final MobileApiResponse<LoginQueryObj> response, final int error) {
                        if (!hasView()) {
                            return;
                        }
                        getView().dismissLoadingDialog();

                        //处理错误
                        dealWithError(account, response.mobileObj.jsonResult, response.errorMsg, error, false);

                    }

                    @Override
                    public void onSuccess(final MobileApiResponse<LoginQueryObj> response) {
                        if (!hasView()) {
                            return;
                        }
                        getView().dismissLoadingDialog();

                        MonitorUtils.loginResult("password", null, true, response.mobileObj.mUserInfo.isNewUser, 0, null);

                        XAccountFlowManager.onFlowSuccess(mLoginFlow);

                        getView().getAccountHost().finishPage();
                    }
                });
            }
        } else {
            // Accounts that are not phone numbers use BDAccountAPIV3Impl's instance instead of
            // mAccountAPI, with 0 passed as the extra argument.
            BDAccountAPIV3Impl.instance().accountLogin(account, password, null, 0, new UserPasswordLoginQueryCallback() {

                @Override
                public void onError(final MobileApiResponse<UserPasswordLoginQueryObj> response, final int error) {
                    if (!hasView()) {
                        return;
                    }
                    getView().dismissLoadingDialog();

                    //处理错误

                    dealWithError(account, response.mobileObj.jsonResult, response.errorMsg, error, false);
                }

                @Override
                public void onSuccess(final MobileApiResponse<UserPasswordLoginQueryObj> response) {
                    if (!hasView()) {
                        return;
                    }
                    getView().dismissLoadingDialog();

                    MonitorUtils.loginResult("password", null, true, response.mobileObj.mUserInfo.isNewUser, 0, null);

                    XAccountFlowManager.onFlowSuccess(mLoginFlow);

                    getView().getAccountHost().finishPage();
                }
            });
        }
    }

    /**
     * Common failure handler for direct logins (isFromErrorHandle false) and failed verification
     * (true). Error 1034 opens a dialog and does not report a flow error. Any other code is
     * reported to the flow, offered to the interceptor, and then shown unless it is -1008.
     */
    private void dealWithError(final String account, JSONObject jsonError, String errorMsg, int error, boolean isFromErrorHandle) {
        // An empty errorMsg is replaced by the default text before it is logged or shown.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = mDefaultErrorSting;
        }
        // The monitor gets the defaulted message and the error-handling flag, so the record says
        // whether this failure came from the verification path.
        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam().setLoginMethod("password").setErrorCode(error).setErrorMsg(errorMsg).setLoginFromErrorHandle(isFromErrorHandle));

        //错误码 1034：弹窗提示，可取消或找回密码
        if (error == 1034) {
            // For 1034 the Cancel button closes the page, and the positive button starts password
            // recovery for the same account.
            mAccountTipsDialog = new AccountTipsDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.account_x_login_fail))
                    .setMessage(errorMsg)
                    .setNegativeButton(getContext().getResources().getString(R.string.account_x_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    getView().getAccountHost().finishPage();
                                }
                            })
                    .setPositiveButton(getContext().getString(R.string.account_x_forget_password),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    forgetPassword(account);
                                }
                            }
                    )

                    .show();
        } else {
            // Reported before the interceptor check, so the flow sees the error even when the
            // interceptor then handles it.
            XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(error, errorMsg));

            // The server's data object is passed on only when the raw JSON exists; otherwise the
            // interceptor gets null.
            JSONObject data = null;
            if (jsonError != null) {
                data = jsonError.optJSONObject("data");
            }
            // Stores the account under the key account, the same key onVerifyLoginFailed reads
            // back from dataPacket.
            JSONObject extson = new JSONObject();
            try {
                extson.put("account", account);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 109 is the scene code passed for password login; a true result means the interceptor
            // took over, so no message is shown here.
            if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, 109, error, errorMsg, extson, data)) {
                return;
            }
            // -1008 stays silent; every other code shows its message on the view.
            if (error != -1008) {
                getView().showErrorMsg(errorMsg);
            }
        }
    }

    /**
     * Passes the current custom UI config and attaches mChangePasswordFlowListener, so a completed
     * reset can finish this login.
     */
    @Override
    public void forgetPassword(String account) {
        CommonFlowConfig commonFlowConfig = new CommonFlowConfig.Builder()
                .setCustomUiConfig(InitParams.getCurrentParams().getCustomUiConfig())
                .setFlowListener(mChangePasswordFlowListener)
                .build();

        // Hands the typed account to the change-password flow under the key account_text.
        Bundle bundleAccount = TextHelper.createStringBundle("account_text", account);
        ChangePasswordFlow.startChangePassword(getContext(), commonFlowConfig, bundleAccount, false);
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams requestInterceptParams, int error, UserApiResponse userApiResponse) {
        if (hasView()) {
            getView().dismissLoadingDialog();
            // optString returns an empty string when dataPacket has no account key, so
            // dealWithError then works with an empty account.
            String account = requestInterceptParams.dataPacket.optString("account");
            // The raw user-info JSON serves as the error JSON, so its data object can reach the
            // interceptor again, this time with isFromErrorHandle true.
            dealWithError(account, userApiResponse.userInfo.getRawJson(), userApiResponse.errorMsg, error, true);
        }
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams requestInterceptParams, UserApiResponse userApiResponse) {
        if (hasView()) {
            getView().dismissLoadingDialog();

            // Same ending as a direct success, but the monitor record is marked as coming from
            // error handling.
            MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam().setLoginMethod("password").setNewUser(userApiResponse.userInfo.isNewUser).setLoginFromErrorHandle(true));

            XAccountFlowManager.onFlowSuccess(mLoginFlow);

            getView().getAccountHost().finishPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the 1034 dialog only if it is still showing, so it does not outlive this
        // presenter's screen.
        if(mAccountTipsDialog != null && mAccountTipsDialog.isShowing()){
            mAccountTipsDialog.dismiss();
            mAccountTipsDialog = null;
        }
    }
}
