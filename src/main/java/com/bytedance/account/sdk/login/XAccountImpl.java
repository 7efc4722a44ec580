/*
 * Implements XAccount as a lazily created, process-wide singleton that sets up the underlying
 * account, token and logging libraries and then forwards flow requests. init stores the InitParams
 * in InitParams.sCurrentParams and the application context in mContext. The flow start methods,
 * setAreaCodeData, setCustomUiConfig and the event callback all read that shared state, so init
 * must run first. Listener, error-handling and platform-binding calls go to XAccountFlowManager,
 * RequestErrorHandler and ThirdBindHandler. As a BDAccountEventListener, it reacts to account
 * events either by pre-fetching the secret phone again or, for Aweme group apps, by showing a
 * notify dialog after a first login.
 */
package com.bytedance.account.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.XAccountLogProcessor;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.handle.CodeVerifyLoginHandler;
import com.bytedance.account.sdk.login.manager.handle.RequestErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.ThirdLoginRegisterForceBindHandler;
import com.bytedance.account.sdk.login.manager.handle.UpSmsErrorHandler;
import com.bytedance.account.sdk.login.manager.handle.XAccountHandlerCallback;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.account.sdk.login.util.third.ThirdBindHandler;
import com.bytedance.sdk.account.api.BDAccountEvent;
import com.bytedance.sdk.account.api.BDAccountEventListener;
import com.bytedance.sdk.account.api.BDAccountResponseEvent;
import com.bytedance.sdk.account.error.handler.ErrorHandlerCenter;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.utils.ILogger;
import com.ss.android.account.TTAccountInit;
import com.ss.android.token.TTTokenConfig;
import com.ss.android.token.TTTokenManager;

import java.util.Map;

import org.json.JSONObject;

public class XAccountImpl implements XAccount, BDAccountEventListener {
    private static final String TAG = "XAccountImpl";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile XAccount sXAccount;

    /**
     * The application context taken from the TTAccountConfig in init. It is null before init, and
     * the flow start methods pass it on as is.
     */
    private Context mContext;

    /**
     * Created on the first preGetSecretPhone call and reused after that.
     */
    private MobileOneLoginHelper mMobileOneLoginHelper;

    private XAccountImpl() {
    }

    /**
     * Checks once without the lock as a fast path and again inside the lock, so two threads racing
     * on first use create only one instance.
     */
    public static XAccount getInstance() {
        if (sXAccount == null) {
            synchronized (XAccountImpl.class) {
                if (sXAccount == null) {
                    sXAccount = new XAccountImpl();
                }
            }
        }
        return sXAccount;
    }

    @Override
    public void addBindMobileFlowListener(BindMobileFlowListener bindMobileFlowListener) {
        XAccountFlowManager.getInstance().addBindMobileFlowListener(bindMobileFlowListener);
    }

    @Override
    public void addChangeMobileFlowListener(CommonFlowListener changeMobileFlowListener) {
        XAccountFlowManager.getInstance().addChangeMobileFlowListener(changeMobileFlowListener);
    }

    @Override
    public void addChangePasswordFlowListener(CommonFlowListener commonFlowListener) {
        XAccountFlowManager.getInstance().addChangePasswordFlowListener(commonFlowListener);
    }

    @Override
    public void addLoginFlowListener(LoginFlowListener loginFlowListener) {
        XAccountFlowManager.getInstance().addLoginFlowListener(loginFlowListener);
    }

    @Override
    public AccountFlowController getCurrentFlowController() {
        return XAccountFlowManager.getInstance().getCurrentFlowController();
    }

    @Override
    public void handleErrorResponse(RequestInterceptParams interceptParams, Map<String, String> params) {
        RequestErrorHandler.getHandler().handle(interceptParams, params, null);
    }

    /**
     * Returns silently on null, leaving any earlier parameters and context in place. Otherwise it
     * publishes the params before reading the application context, so getTtAccountConfig must
     * return a non-null value. It then installs the logger, initializes the account and token
     * libraries, optionally starts secret-phone pre-fetching, and registers error handlers by
     * code.
     */
    @Override
    public void init(InitParams initParams) {
        if (initParams == null) {
            return;
        }

        InitParams.sCurrentParams = initParams;

        mContext = initParams.getTtAccountConfig().getApplicationContext();

        XAccountLogProcessor xAccountLogProcessor = initParams.getLogProcessor();
        // A logger already set on TTAccountInit is kept. The adapter is installed only when no
        // logger exists and a processor was supplied.
        if (TTAccountInit.getLogger() == null && xAccountLogProcessor != null) {
            TTAccountInit.setLogger(new ILogger() {
                @Override
                public void log(int type, String tag, String info) {
                    // map android log priority to the processor's level scale
                    int level = 0;
                    // For example, Log.WARN becomes level 2 and Log.VERBOSE becomes level 5. Any
                    // priority not listed keeps level 0 and is still forwarded to the processor.
                    switch (type) {
                        case Log.DEBUG:
                            level = 4;
                            break;
                        case Log.WARN:
                            level = 2;
                            break;
                        case Log.INFO:
                            level = 3;
                            break;
                        case Log.ERROR:
                        case Log.ASSERT:
                            level = 1;
                            break;
                        case Log.VERBOSE:
                            level = 5;
                            break;
                    }
                    xAccountLogProcessor.log(level, tag, info);
                }
            });
        }

        // Runs after the logger adapter is installed, so the library already has its logger when
        // its own init runs.
        TTAccountInit.init(initParams.getTtAccountConfig());

        // The update interval is 10 * 60 * 1000 = 600000 ms, or ten minutes. The host list comes
        // straight from InitParams, and token signing is turned on.
        TTTokenConfig tTTokenConfig = new TTTokenConfig()
                .setUpdateInterval(10 * 60 * 1000L)
                .addHostList(initParams.getShareTokenHostList())
                .setTokenSign(true);
        TTTokenManager.initialize(mContext, tTTokenConfig);

        // Registering this object as a listener is what routes account events to
        // onReceiveAccountEvent. When the flag is false, no listener is added here and no
        // pre-fetch runs at init.
        if (initParams.isUseInnerPreGetSecretPhoneStrategy()) {
            BDAccountDelegateInner delegate = BDAccountDelegateInner.instance(mContext);
            delegate.addListener(this);
            preGetSecretPhone();
        }

        // register specific errorHandler
        ThirdLoginRegisterForceBindHandler thirdLoginRegisterForceBindHandler = new ThirdLoginRegisterForceBindHandler();
        // One handler instance serves both of these codes, and one UpSmsErrorHandler serves the
        // next two, so each instance is shared across its codes.
        ErrorHandlerCenter.registerErrorHandler(2001, thirdLoginRegisterForceBindHandler);
        ErrorHandlerCenter.registerErrorHandler(2063, thirdLoginRegisterForceBindHandler);

        UpSmsErrorHandler upSmsErrorHandler = new UpSmsErrorHandler();
        ErrorHandlerCenter.registerErrorHandler(2030, upSmsErrorHandler);
        ErrorHandlerCenter.registerErrorHandler(2122, upSmsErrorHandler);

        ErrorHandlerCenter.registerErrorHandler(1039, new CodeVerifyLoginHandler());
    }

    /**
     * An event of type 1 only triggers another pre-fetch. Any other event, including null, reaches
     * the Aweme check, which calls getCurrentParams without a null check and so relies on init
     * having run.
     */
    @Override
    public void onReceiveAccountEvent(BDAccountEvent bdAccountEvent) {
        if (bdAccountEvent != null && bdAccountEvent.type == 1) {
            preGetSecretPhone();
        } else if (InitParams.getCurrentParams().isAwemeGroupApp()) {
            if (bdAccountEvent instanceof BDAccountResponseEvent) {
                JSONObject jsonObj = ((BDAccountResponseEvent) bdAccountEvent).respRawJson;
                boolean firstLogin = false;
                if (jsonObj != null) {
                    // The flag may sit under a "data" object or at the root. For
                    // {"data":{"first_login_app":1}}, the code unwraps data, reads 1 and sets
                    // firstLogin. If "data" exists but is not an object, optJSONObject gives null
                    // and firstLogin stays false.
                    if (jsonObj.has("data")) {
                        jsonObj = jsonObj.optJSONObject("data");
                    }
                    if (jsonObj != null) {
                        firstLogin = jsonObj.optInt("first_login_app") == 1;
                    }
                }
                if (firstLogin) {
                    // When there is no current login flow, or it has no config, enterFrom and
                    // enterParams stay empty strings. The config's enter method is passed as
                    // enterParams.
                    AbsFlow flow = XAccountFlowManager.getInstance().loginFlow();
                    String enterFrom = "";
                    String enterParams = "";
                    if (flow != null) {
                        LoginFlowConfig config = (LoginFlowConfig) flow.getFlowConfig();
                        if (config != null) {
                            enterFrom = config.getEnterFrom();
                            enterParams = config.getEnterMethod();
                        }
                    }
                    // getCustomUiConfig may fall back to the cache and can still return null, in
                    // which case showAwemeNotifyDialog shows nothing.
                    showAwemeNotifyDialog(enterFrom, enterParams, "login", InitParams.getCurrentParams().getCustomUiConfig());
                }
            }
        }
    }

    @Override
    public void preGetSecretPhone() {
        // The same lazily created helper serves the call from init, the calls from type 1 events
        // and direct calls from callers.
        if (mMobileOneLoginHelper == null) {
            mMobileOneLoginHelper = new MobileOneLoginHelper();
        }
        mMobileOneLoginHelper.preGetSecretPhone();
    }

    @Override
    public void removeBindMobileFlowListener(BindMobileFlowListener listener) {
        XAccountFlowManager.getInstance().removeBindMobileFlowListener(listener);
    }

    @Override
    public void removeChangeMobileFlowListener(CommonFlowListener listener) {
        XAccountFlowManager.getInstance().removeChangeMobileFlowListener(listener);
    }

    @Override
    public void removeChangePasswordFlowListener(CommonFlowListener listener) {
        XAccountFlowManager.getInstance().removeChangePasswordFlowListener(listener);
    }

    @Override
    public void removeLoginFlowListener(LoginFlowListener listener) {
        XAccountFlowManager.getInstance().removeLoginFlowListener(listener);
    }

    @Override
    public void setAreaCodeData(String areaCodeData) {
        // Writes straight into the shared InitParams, so init must have run first.
        InitParams.getCurrentParams().mAreaCodeData = areaCodeData;
    }

    @Override
    public void setCustomUiConfig(String customUiConfig) {
        // Assigns the parsed value to the field directly, so unlike InitParams.setCustomUiConfig
        // it does not update the CommonUtils cache.
        InitParams.getCurrentParams().mCustomUiConfig = UiConfigEntity.parse(mContext, customUiConfig);
    }

    @Override
    public void showAwemeNotifyDialog(String enterFrom, String enterParams, String processType, UiConfigEntity uiConfig) {
        // A null config means no dialog is shown. Otherwise the config is stored through
        // InitParams.setCustomUiConfig, which also caches it, before the bundle is built and the
        // flow activity starts with the application context.
        if (uiConfig == null) {
            return;
        }
        InitParams.getCurrentParams().setCustomUiConfig(uiConfig);
        Bundle pageBundle = new Bundle();
        pageBundle.putInt("page_type", 2000);
        pageBundle.putString("enter_from", enterFrom);
        pageBundle.putString("enter_method", enterParams);
        pageBundle.putString("process_type", processType);
        AbsFlow.startFlowActivity(mContext, 0, pageBundle, true);
    }

    @Override
    public AccountFlowController startBindMobile() {
        return startBindMobile(CommonFlowConfig.getDefault());
    }

    @Override
    public ThirdBindHandler startBindPlatform(Activity activity, ThirdBindHandler.BindParams bindParams, ThirdBindHandler.Callback bindCallback) {
        return ThirdBindHandler.startBindPlatform(activity, bindParams, bindCallback);
    }

    @Override
    public AccountFlowController startChangeMobile() {
        return startChangeMobile(ChangeMobileFlowConfig.getDefault());
    }

    @Override
    public AccountFlowController startChangePassword() {
        return startChangePassword(CommonFlowConfig.getDefault());
    }

    @Override
    public AccountFlowController startLogin() {
        return startLogin(LoginFlowConfig.getDefault());
    }

    @Override
    public void startUnbindPlatform(Activity activity, ThirdBindHandler.UnbindParams unbindParams, ThirdBindHandler.Callback unbindCallback) {
        ThirdBindHandler.startUnbindPlatform(activity, unbindParams, unbindCallback);
    }

    @Override
    public void handleErrorResponse(RequestInterceptParams interceptParams, Map<String, String> params, XAccountHandlerCallback handlerCallback) {
        RequestErrorHandler.getHandler().handle(interceptParams, params, handlerCallback);
    }

    /**
     * Each start method that takes a config logs an error and returns null on a null config
     * instead of starting a flow. The no-argument forms pass the getDefault value of the config
     * type instead.
     */
    @Override
    public AccountFlowController startBindMobile(CommonFlowConfig bindMobileFlowConfig) {
        if (bindMobileFlowConfig == null) {
            LogWrapper.error(TAG, "startBindMobile, bindMobileFlowConfig == null");
            return null;
        }
        return BindMobileFlow.startBindMobile(mContext, bindMobileFlowConfig, bindMobileFlowConfig.bundle, false);
    }

    @Override
    public AccountFlowController startChangeMobile(ChangeMobileFlowConfig changeMobileFlowConfig) {
        if (changeMobileFlowConfig == null) {
            LogWrapper.error(TAG, "startChangeMobile, changeMobileFlowConfig == null");
            return null;
        }
        // Passes null in the ticket position, where the ticketed overload passes the caller's
        // ticket.
        return ChangeMobileFlow.startChangeMobile(mContext, null, changeMobileFlowConfig, false);
    }

    @Override
    public AccountFlowController startChangePassword(CommonFlowConfig changePasswordFlowConfig) {
        if (changePasswordFlowConfig == null) {
            LogWrapper.error(TAG, "startChangePassword, changePasswordFlowConfig == null");
            return null;
        }
        return ChangePasswordFlow.startChangePassword(mContext, changePasswordFlowConfig, null, false);
    }

    @Override
    public AccountFlowController startLogin(LoginFlowConfig loginFlowConfig) {
        if (loginFlowConfig == null) {
            LogWrapper.error(TAG, "startLogin, loginFlowConfig == null");
            return null;
        }
        return LoginFlow.startLogin(mContext, loginFlowConfig, false);
    }

    @Override
    public AccountFlowController startChangeMobile(String verifyTicket) {
        return startChangeMobile(verifyTicket, ChangeMobileFlowConfig.getDefault());
    }

    @Override
    public AccountFlowController startChangeMobile(String verifyTicket, ChangeMobileFlowConfig changeMobileFlowConfig) {
        // The ticket is checked before the config, so an empty ticket combined with a null config
        // logs only the ticket message. TextUtils.isEmpty treats both null and "" as empty, and
        // the message says null in either case.
        if (TextUtils.isEmpty(verifyTicket)) {
            LogWrapper.error(TAG, "startChangeMobile, verifyTicket == null");
            return null;
        }
        if (changeMobileFlowConfig == null) {
            LogWrapper.error(TAG, "startChangeMobile, changeMobileFlowConfig == null");
            return null;
        }
        return ChangeMobileFlow.startChangeMobile(mContext, verifyTicket, changeMobileFlowConfig, false);
    }
}
