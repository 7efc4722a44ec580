/*
 * Drives a login page that reuses an account shared by another installed app.
 * checkShareLoginConfig stores the configured target. startQueryShareLoginInfo then asks the
 * account-share service for that app's account. The query result either shows a device-login view
 * with the found account, or a third-party authorization view, or skips to page type 2. startLogin
 * then runs a recent-account login when an account was found, falling back to third-party login if
 * that fails; otherwise it starts third-party login directly. Results go to monitoring, the flow
 * manager and the view, while mShareInfo, target and hasUserInfo carry state between these steps.
 */
package com.bytedance.account.sdk.login.ui.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import util.common.CryptoHolder;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.ShareLoginConfig;
import com.bytedance.account.sdk.login.manager.FlowResp;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.ui.login.contract.ShareLoginContract;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.api.OnShareAccountListener;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.impl.AccountShareImpl;
import com.bytedance.sdk.account.mobile.thread.call.RecentOneLoginCallback;
import com.bytedance.sdk.account.user.AccountShareInfo;
import com.quasavex.assistantphone.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLoginPresenter extends BaseLoginPresenter<ShareLoginContract.View> implements ShareLoginContract.Presenter {

    private static final String TAG = "ShareLoginPresenter";

    /**
     * Set once skip has navigated, so repeated skip calls from the config check and from query
     * failures replace the page at most once.
     */
    private boolean hadSkip = false;
    /**
     * Account kept from a successful query; startDeviceLogin reads its sec user id and
     * onThirdLoginError reads its session and install id.
     */
    private AccountShareInfo mShareInfo;
    /**
     * Set only by checkShareLoginConfig; startQueryShareLoginInfo skips while it is null, so the
     * config check must run before the query.
     */
    private ShareLoginConfig.ShareLoginInfoProvider target;
    /**
     * Becomes true once onQuerySuccess has shown the found account; startLogin uses it to choose
     * device login over third-party login.
     */
    public boolean hasUserInfo = false;

    public ShareLoginPresenter(Context context) {
        super(context);
    }

    /**
     * Shared failure path for third-party and verify-login errors. It reports the error to the
     * flow and to monitoring, then offers it to the flow's request interceptor together with the
     * session and install id. If the interceptor does not take it, this page is replaced by page
     * type 2. isFromVerifyLoginFail marks failures that come from the verify path.
     */
    private void onLoginFail(String session, String iid, UserApiResponse response, boolean isFromVerifyLoginFail) {
        if (!hasView()) return;

        getView().dismissLoadingDialog();

        String error = response.errorMsg;
        if (TextUtils.isEmpty(error)) {
            // An empty server message is replaced by the default text, so the flow and the
            // interceptor get that text instead of an empty one.
            error = mDefaultErrorSting;
        }
        XAccountFlowManager.onFlowError(mLoginFlow, FlowResp.error(response.error, error));
        //发送登录结果监控数据
        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                .setLoginMethod(mLoginMethod)
                .setAutoSubmit(mIsAutoSubmit)
                .setErrorCode(response.error)
                .setErrorMsg(response.errorMsg)
                .setLoginFromErrorHandle(isFromVerifyLoginFail)
        );
        // The server's data object, when present, is handed to the interceptor as extra context;
        // it stays null when the response has no result.
        JSONObject extra = null;
        if (response.result != null) {
            extra = response.result.optJSONObject("data");
        }

        // Session and install id are packed for the interceptor call; either may be null,
        // depending on the caller.
        JSONObject data = new JSONObject();
        try {
            data.put("session", session);
            data.put("iid", iid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //预验证分支--错误回调
        if (XAccountFlowManager.onFlowInterceptRequestError(mLoginFlow, 106, target.platformName, response.error, error, data, extra))
            return;

        // Reached only when the interceptor did not take the error. Any code other than -1008 also
        // shows a toast suggesting another login type; in both cases this page is then replaced
        // with page type 2.
        if (response.error != -1008) {
            getView().showToast(getContext().getResources().getString(R.string.account_x_switch_login_type));
        }


        getView().nextPageReplaceCurrent(2, null);

    }


    /**
     * Reports the login to monitoring and to the flow, then finishes the whole host page instead
     * of moving to another login page.
     */
    private void onLoginSuccess(UserApiResponse response, boolean isFromVerifyLoginSuccess) {
        if (!hasView()) return;

        //监控
        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                .setLoginMethod(mLoginMethod)
                .setAutoSubmit(mIsAutoSubmit)
                .setNewUser(response.userInfo.isNewUser)
                .setLoginFromErrorHandle(isFromVerifyLoginSuccess)
        );

        getView().dismissLoadingDialog();

        //预验证埋点
        XAccountFlowManager.onFlowSuccess(mLoginFlow);

        getView().getAccountHost().finishPage();
    }

    @Override
    public void onThirdLoginError(String platform, UserApiResponse response, boolean autoAuth) {
        // Without a queried account, the failure is reported with a null session and install id.
        AccountShareInfo shareInfo = mShareInfo;
        if (shareInfo != null) {
            onLoginFail(shareInfo.userSession, shareInfo.fromInstallId, response, false);
        } else {
            onLoginFail(null, null, response, false);
        }
    }

    @Override
    public void onVerifyLoginFailed(RequestInterceptParams requestInterceptParams, int verifyCode, UserApiResponse response) {
        // Session and install id are read back from the interceptor's data packet, where
        // onLoginFail stored them; optString yields an empty string for a missing key.
        onLoginFail(requestInterceptParams.dataPacket.optString("session"), requestInterceptParams.dataPacket.optString("iid"), response, true);
    }

    @Override
    public void onVerifyLoginSuccess(RequestInterceptParams requestInterceptParams, UserApiResponse response) {
        onLoginSuccess(response, true);
    }

    @Override
    public void checkShareLoginConfig() {
        // A missing config and a config without a target both skip to page type 2; otherwise
        // target is kept for the query step.
        ShareLoginConfig shareLoginConfig = mCurrentInitParams.getShareLoginConfig();
        if (shareLoginConfig == null) {
            LogWrapper.debug(TAG, "共享登录配置为空, 跳过");
            skip();
            return;
        }
        target = shareLoginConfig.target;
        if (target == null) {
            LogWrapper.debug(TAG, "共享登录配置为空, 跳过");
            skip();
        }
    }

    /**
     * 查询共享账号（获取到账号）
     */
    @Override
    public void startQueryShareLoginInfo(final String failedSecUid) {
        LogWrapper.debug(TAG, "startQueryShareLoginInfo 开始");

        //如果并没有配置共享信息，就执行跳过
        if (target == null) {
            LogWrapper.debug(TAG, "共享登录配置为空, 跳过");
            skip();
            return;
        }

        // If the target app is not installed, the share service is not queried, but onQueryError
        // may still offer third-party login.
        if (!CryptoHolder.isAppInstalled(getContext(), target.packageName)) {
            LogWrapper.debug(TAG, "目标app未安装, 读取共享信息失败.");
            onQueryError();
            return;
        }

        //查询共享账号
        AccountShareImpl.instance().queryShareAccount(target.packageName, new OnShareAccountListener() {
            @Override
            public void onQueryResult(AccountShareInfo model) {
                // The account is accepted only if it is non-null, has no error message, carries a
                // session, an install id and a user name, and its sec user id differs from
                // failedSecUid. TextUtils.equals treats two nulls as equal, so with a null
                // failedSecUid an account without a sec user id is also rejected.
                boolean querySuccess = false;
                if (model == null) {
                    LogWrapper.warning(TAG, "query share login info result, model == null");
                } else if (!TextUtils.isEmpty(model.errMsg)) {
                    LogWrapper.warning(TAG, new StringBuilder("query share login info result, error: ")
                            .append(model.errMsg).toString());
                } else if (TextUtils.isEmpty(model.userSession) || TextUtils.isEmpty(model.fromInstallId)
                        || TextUtils.isEmpty(model.userName)) {
                    LogWrapper.warning(TAG, "query share login info result, model invalid");
                } else {
                    LogWrapper.debug(TAG, new StringBuilder("query share login info success. model=")
                            .append(model.userName).toString());
                    if (TextUtils.equals(model.secUserId, failedSecUid)) {
                        LogWrapper.debug(TAG, "和之前可信登录跳过的uid一致，不展现同账号登录");
                    } else {
                        // Stored before onQuerySuccess runs, because the device-login view and a
                        // later startDeviceLogin read it.
                        mShareInfo = model;
                        querySuccess = true;
                    }
                }

                if (querySuccess) {
                    onQuerySuccess();
                } else {
                    onQueryError();
                }
            }
        });
    }


    /**
     * 可信登录逻辑
     */
    public void startDeviceLogin() {
        // Expects mShareInfo to be set, which holds when startLogin comes here through
        // hasUserInfo. The submit event is sent before the view check, so it is recorded even when
        // no view is attached.
        mLoginMethod = "normal_one_click";
        mIsAutoSubmit = false;

        //上报登录提交 埋点
        MonitorUtils.loginSubmit("normal_one_click", null, false);

        if (!hasView()) return;
        getView().showLoadingDialog();

        // Logs in with the shared account's sec user id; the remaining arguments are passed as
        // shown.
        mAccountAPI.recentOneLogin(mShareInfo.secUserId, true, null, null, null, null,
                new RecentOneLoginCallback() {
                    @Override
                    public void onError(UserApiResponse response, int recentLoginSecUid) {
                        if (!hasView()) return;
                        // A failed recent-account login is reported, and then third-party
                        // authorization starts with autoAuth true instead of showing an error.
                        MonitorUtils.loginResult(new XAccountMonitorParams.LoginParam()
                                .setLoginMethod(mLoginMethod)
                                .setAutoSubmit(mIsAutoSubmit)
                                .setErrorCode(response.error)
                                .setErrorMsg(response.errorMsg));
                        getView().dismissLoadingDialog();
                        //假设可信登录失败，则直接呼起共享登录
                        startShareLogin(true);
                    }

                    @Override
                    public void onSuccess(UserApiResponse response) {
                        if (!hasView()) return;
                        onLoginSuccess(response, false);

                    }
                });
    }

    /**
     * hasUserInfo is set only after the view shows the account, so a detached presenter keeps
     * choosing third-party login.
     */
    private void onQuerySuccess() {
        LogWrapper.debug(TAG, "ShareLoginPresenter.onQuerySuccess: ");
        if (!hasView()) {
            LogWrapper.error(TAG, "ShareLoginPresenter.onQuerySuccess: !hasView()");
            return;
        }
        getView().showDeviceLoginView(mShareInfo);
        hasUserInfo = true;
    }


    /**
     * 查询共享账号失败
     */
    private void onQueryError() {
        LogWrapper.debug(TAG, "ShareLoginPresenter.onQueryError: ");
        if (!hasView()) {
            LogWrapper.error(TAG, "ShareLoginPresenter.onQueryError: !hasView()");
            return;
        }
        // Third-party login is offered only outside group apps and when the platform supports
        // authorization; otherwise the page is skipped. target is non-null here because the query
        // path checks it first.
        if (!InitParams.getCurrentParams().isAwemeGroupApp() && checkThirdAppSupportAuth(target.platformName)) {
            LogWrapper.error(TAG, "ShareLoginPresenter.onQueryError: checkThirdAuthSupport, true");

            getView().showShareLoginView(target.platformName);
        } else {
            LogWrapper.error(TAG, "ShareLoginPresenter.onQueryError: checkThirdAuthSupport, false");
            skip();
        }
    }


    /**
     * Does nothing when no target has been configured.
     */
    private void startShareLogin(boolean autoAuth) {
        if (target != null) {
            startThirdLogin(target.platformName, autoAuth, InitParams.getCurrentParams().isAwemeGroupApp());
        }
    }


    private void skip() {
        LogWrapper.debug(TAG, "ShareLoginPresenter.skip()");
        // Needs an attached view; without one hadSkip stays false, so a later call can still
        // navigate.
        if (!hadSkip && hasView()) {
            getView().nextPageReplaceCurrent(2, null);
            hadSkip = true;
        }
    }

    /**
     * 判断可信（共享登录）走哪条路
     */
    @Override
    public void startLogin() {
        // hasUserInfo picks device login with the queried account; otherwise third-party login
        // starts without auto authorization.
        if (hasUserInfo) {
            //直接登录的分支
            startDeviceLogin();
        } else {
            //没有登录过，走普通oauth 登录的分支
            startShareLogin(false);
        }
    }
}
