/*
 * Declares the public entry point of the account SDK. init takes the built InitParams; callers
 * then register listeners and start login, change-mobile, bind-mobile or change-password flows,
 * and each start method returns an AccountFlowController. In XAccountImpl, init must come before
 * the other calls because they read the context and parameters that init stores.
 */
package com.bytedance.account.sdk.login;

import android.app.Activity;

import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.handle.XAccountHandlerCallback;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.util.third.ThirdBindHandler;

import java.util.Map;

public interface XAccount {
    void init(InitParams initParams);

    // for login
    void setAreaCodeData(String data);

    /**
     * Takes the UI config as a string, which XAccountImpl parses with UiConfigEntity.parse.
     */
    void setCustomUiConfig(String data);

    void addLoginFlowListener(LoginFlowListener loginFlowListener);

    /**
     * In XAccountImpl, each no-argument start method delegates to its overload with the getDefault
     * value of that config type.
     */
    AccountFlowController startLogin();

    AccountFlowController startLogin(LoginFlowConfig loginFlowConfig);


    // for change mobile
    void addChangeMobileFlowListener(CommonFlowListener changeMobileFlowListener);

    AccountFlowController startChangeMobile();

    AccountFlowController startChangeMobile(ChangeMobileFlowConfig changeMobileFlowConfig);

    /**
     * In XAccountImpl, a null or empty ticket makes this return null without starting a flow.
     */
    AccountFlowController startChangeMobile(String verifyTicket);

    AccountFlowController startChangeMobile(String verifyTicket, ChangeMobileFlowConfig changeMobileFlowConfig);


    // for bind mobile
    void addBindMobileFlowListener(BindMobileFlowListener bindMobileFlowListener);

    AccountFlowController startBindMobile();

    AccountFlowController startBindMobile(CommonFlowConfig commonFlowConfig);


    // for change password
    void addChangePasswordFlowListener(CommonFlowListener commonFlowListener);

    AccountFlowController startChangePassword();

    AccountFlowController startChangePassword(CommonFlowConfig commonFlowConfig);


    // for bind platform
    ThirdBindHandler startBindPlatform(Activity activity, ThirdBindHandler.BindParams bindParams, ThirdBindHandler.Callback bindCallback);

    /**
     * Unlike startBindPlatform, this returns nothing, so results arrive only through the callback.
     */
    void startUnbindPlatform(Activity activity, ThirdBindHandler.UnbindParams unbindParams, ThirdBindHandler.Callback unbindCallback);


    // for pregetSecretPhone
    void preGetSecretPhone();

    // for handle error response
    void handleErrorResponse(RequestInterceptParams interceptParams, Map<String, String> params);

    /**
     * The two-argument form passes a null callback to the same RequestErrorHandler call.
     */
    void handleErrorResponse(RequestInterceptParams interceptParams, Map<String, String> params, XAccountHandlerCallback handlerCallback);

    // for get current AccountFlowController
    AccountFlowController getCurrentFlowController();

    // for show aweme notify dialog
    void showAwemeNotifyDialog(String enterFrom, String enterParams, String processType, UiConfigEntity uiConfig);

    // for remove listener
    void removeBindMobileFlowListener(BindMobileFlowListener listener);

    void removeChangeMobileFlowListener(CommonFlowListener listener);

    void removeChangePasswordFlowListener(CommonFlowListener listener);

    void removeLoginFlowListener(LoginFlowListener listener);
}
