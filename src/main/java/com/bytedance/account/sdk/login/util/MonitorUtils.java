/*
 * Builds analytics events for login, phone binding, phone change and SMS sending, then hands them
 * to the IMonitor from the current account config. Each public method fills a JSONObject with
 * event fields and passes it to one of four senders (onBindEvent, onChangeMobileEvent,
 * onLoginEvent, onEvent). The senders add common fields, mark the event with params_for_special
 * "uc_login", log it, and send it. A JSON failure while building fields is only logged as a
 * warning, and the event is still sent with whatever fields were set before the failure.
 */
package com.bytedance.account.sdk.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.BaseConfig;
import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;
import com.bytedance.sdk.account.utils.IMonitor;
import com.ss.android.account.model2.BDAccountPlatformEntity;

import app.util.text.TextHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 打点工具类
 * 使用 MonitorUtils 前必须已初始化 AccountSDK
 */

public class MonitorUtils {
    /**
     * Same key as the literal "is_login_from_error_handle" written by loginSubmit and loginResult.
     */
    public static final String KEY_IS_LOGIN_FROM_ERROR_HANDLE = "is_login_from_error_handle";
    private static final String TAG = "MonitorUtils";

    private MonitorUtils() {

    }

    /**
     * Copies caller-supplied tracking params into the event, skipping entries whose key or value
     * is null or empty. Because put overwrites, an extra entry with the same key as an earlier
     * field replaces it. For example, an extra "enter_from" replaces the flow's enter_from.
     */
    private static void addExtraParam(JSONObject params, Map<String, String> map) throws Exception {
        if (map != null) {
            for (Map.Entry<String, String> entry :
                    map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        }
    }

    /**
     * 绑定手机号弹窗弹出
     */
    public static void bindMobileNotify(Context context, String enterFrom, String bindType, String carrier) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindType);
            params.put("carrier", carrier);
            // getPlatform returns null when there is no user or no bound platform. Android's
            // JSONObject.put removes the key for a null value, so the event then carries no
            // "platform".
            params.put("platform", getPlatform(context));
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put("enter_from", enterFrom);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("bindMobileNotify:").append(e.getMessage()).toString());
        }
        onBindEvent("uc_bind_notify", params);
    }

    /**
     * 绑定手机号结果
     */
    public static void bindMobileResult(String enterFrom, String bindType, String phoneCountry, boolean isSuccess,
                                        int errorCode, String failInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindType);
            params.put("phone_country", phoneCountry);
            // A success always reports error_code 0 whatever errorCode was passed, and fail_info
            // is sent only on failure.
            if (isSuccess) {
                params.put("status", "success");
                params.put("error_code", 0);
            } else {
                params.put("status", "fail");
                params.put("error_code", errorCode);
                params.put("fail_info", failInfo);
            }
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put("enter_from", enterFrom);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("bindMobileResult:").append(e.getMessage()).toString());
        }
        onBindEvent("uc_bind_result", params);
    }

    /**
     * 绑定手机号弹窗点击
     */
    public static void bindMobileSubmit(Context context, String enterFrom, String bindType) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindType);
            params.put("platform", getPlatform(context));
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put("enter_from", enterFrom);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("bindMobileSubmit:").append(e.getMessage()).toString());
        }
        onBindEvent("uc_bind_submit", params);
    }

    /**
     * 换绑手机号弹窗弹出
     *
     * @param isTrustDevice 是否是安全设备
     */
    public static void changeMobileNotify(boolean isTrustDevice, String bindType) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindType);
            // Unlike the bind events, there is no enter_from argument here; onChangeMobileEvent
            // always takes it from the change-mobile flow config.
            params.put("is_trustdevice", isTrustDevice);
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("changeMobileNotify:").append(e.getMessage()).toString());
        }
        onChangeMobileEvent("uc_bind_notify", params);
    }

    /**
     * 换绑手机号结果
     *
     * @param isTrustDevice 是否是安全设备
     */
    public static void changeMobileResult(boolean isTrustDevice, String bindType, boolean isSuccess, int errorCode,
                                          String failInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindType);
            params.put("is_trustdevice", isTrustDevice);
            if (isSuccess) {
                params.put("status", "success");
                params.put("error_code", 0);
            } else {
                params.put("status", "fail");
                params.put("error_code", errorCode);
                params.put("fail_info", failInfo);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("changeMobileResult:").append(e.getMessage()).toString());
        }
        onChangeMobileEvent("uc_bind_result", params);
    }

    /**
     * 换绑手机号弹窗点击
     *
     * @param isTrustDevice 是否是安全设备
     */
    public static void changeMobileSubmit(boolean isTrustDevice, String bindType) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindType);
            params.put("is_trustdevice", isTrustDevice);
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("changeMobileSubmit:").append(e.getMessage()).toString());
        }
        onChangeMobileEvent("uc_bind_submit", params);
    }

    /**
     * Takes the name of the first entry the bind map's iterator yields and stops there. With
     * several bound platforms, which one is reported depends on the map's iteration order.
     */
    private static String getPlatform(Context context) {
        String platform = null;
        IBDAccountUserEntity userEntity = BDAccountDelegateInner.instance(context).getUserInfo();
        if (userEntity != null) {
            Map<String, BDAccountPlatformEntity> platformMap = userEntity.getBindMap();
            if (platformMap != null && platformMap.size() > 0) {
                for (Map.Entry<String, BDAccountPlatformEntity> entry : platformMap.entrySet()) {
                    BDAccountPlatformEntity entity = entry.getValue();
                    platform = entity.mName;
                    break;
                }
            }
        }
        return platform;
    }

    public static void loginExit(String loginSuggestMethod) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_suggest_method", loginSuggestMethod);
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("loginExit:").append(e.getMessage()).toString());
        }
        onLoginEvent("uc_login_exit", params);
    }

    /**
     * 登录页面弹出
     */
    public static void loginNotify(String loginSuggestMethod, String carrier) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_suggest_method", loginSuggestMethod);
            params.put("carrier", carrier);
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("loginNotify:").append(e.getMessage()).toString());
        }
        onLoginEvent("uc_login_notify", params);
    }

    /**
     * 登录结果
     */
    public static void loginResult(String loginMethod, String carrier, boolean isAutoSubmit, boolean isNewUser,
                                   int errorCode, String errorMsg) {
        // Passes null enterFrom and enterMethod, so loginResult(LoginParam) omits them and
        // onLoginEvent then fills both from the login flow config.
        loginResult(null, null, loginMethod, carrier, isAutoSubmit, isNewUser, errorCode, errorMsg);
    }

    public static void loginSubmit(String loginMethod, String carrier, boolean isAutoSubmit) {
        {
            // Routes the plain arguments through a LoginParam so both loginSubmit overloads build
            // the event the same way.
            loginSubmit(new XAccountMonitorParams.LoginParam().setLoginMethod(loginMethod).setCarrier(carrier)
                    .setAutoSubmit(isAutoSubmit));
        }
    }

    /**
     * Reads the bind-mobile flow config through a cast, so a different config type throws
     * ClassCastException. That exception is caught and logged, and the event is still sent without
     * the common fields. Like every sender here, it expects InitParams.getCurrentParams() to be
     * set, as the class comment requires an initialized SDK.
     */
    private static void onBindEvent(String event, JSONObject params) {
        if (params == null) {
            LogWrapper.warning(TAG, "onBindEvent, params == null");
            return;
        }
        IMonitor monitor = InitParams.getCurrentParams().getTtAccountConfig().getMonitor();
        if (monitor == null) {
            LogWrapper.warning(TAG, "onBindEvent, IMonitor == null");
            return;
        }
        //添加公共参数
        try {
            CommonFlowConfig flowConfig = (CommonFlowConfig) XAccountFlowManager.getInstance().bindMobileFlow()
                    .getFlowConfig();
            if (flowConfig != null) {
                // The flow's extra track params are added only when the caller gave no enter_from.
                // An explicit enterFrom therefore suppresses both the flow's enter_from and its
                // extras.
                if (!params.has("enter_from")) {
                    params.put("enter_from", flowConfig.getEnterFrom());
                    addExtraParam(params, flowConfig.getExtraTrackParams());
                }
            }
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: " + event + ", params: " + params.toString());
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("onBindEvent:").append(e.getMessage()).toString());
        }
        // Sent after the try block, so a failure while adding common fields still delivers the
        // event.
        monitor.onEvent(event, params);
    }

    /**
     * Unlike onBindEvent, this overwrites any enter_from already present and always adds the
     * flow's extra params when a config exists.
     */
    private static void onChangeMobileEvent(String event, JSONObject params) {
        if (params == null) {
            LogWrapper.warning(TAG, "onChangeMobileEvent, params == null");
            return;
        }
        IMonitor monitor = InitParams.getCurrentParams().getTtAccountConfig().getMonitor();
        if (monitor == null) {
            LogWrapper.warning(TAG, "onChangeMobileEvent, IMonitor == null");
            return;
        }
        //添加公共参数
        try {
            ChangeMobileFlowConfig flowConfig =
                    (ChangeMobileFlowConfig) XAccountFlowManager.getInstance().changeMobileFlow().getFlowConfig();
            if (flowConfig != null) {
                params.put("enter_from", flowConfig.getEnterFrom());
                addExtraParam(params, flowConfig.getExtraTrackParams());
            }
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: " + event + ", params: " + params.toString());
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("onChangeMobileEvent:").append(e.getMessage()).toString());
        }
        monitor.onEvent(event, params);
    }

    /**
     * Public generic sender: it adds only the params_for_special marker and reads no flow config,
     * so callers must put every field themselves.
     */
    public static void onEvent(String event, JSONObject params) {
        if (params == null) {
            LogWrapper.warning(TAG, "onEvent, params == null");
            return;
        }
        IMonitor monitor = InitParams.getCurrentParams().getTtAccountConfig().getMonitor();
        if (monitor == null) {
            LogWrapper.warning(TAG, "onEvent, IMonitor == null");
            return;
        }
        try {
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: " + event + ", params: " + params);
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("onEvent:").append(e.getMessage()).toString());
        }
        monitor.onEvent(event, params);
    }

    /**
     * Fields already set by the caller win for enter_from and enter_method. login_panel_type and
     * login_session are always overwritten from the login flow config.
     */
    private static void onLoginEvent(String event, JSONObject params) {
        if (params == null) {
            LogWrapper.warning(TAG, "onLoginEvent, params == null");
            return;
        }
        IMonitor monitor = InitParams.getCurrentParams().getTtAccountConfig().getMonitor();
        if (monitor == null) {
            LogWrapper.warning(TAG, "onLoginEvent, IMonitor == null");
            return;
        }
        //添加公共参数
        try {
            LoginFlowConfig flowConfig = XAccountFlowManager.getInstance().loginFlow().getFlowConfig();
            if (flowConfig != null) {
                if (!params.has("enter_from")) {
                    params.put("enter_from", flowConfig.getEnterFrom());
                }
                if (!params.has("enter_method")) {
                    params.put("enter_method", flowConfig.getEnterMethod());
                }
                params.put("login_panel_type", flowConfig.getUiType());
                params.put("login_session", flowConfig.getSessionString());
                // last_login_method is added only when the helper has recorded a non-empty one.
                String lastLoginMethod = XAccountLoginMethodHelper.INSTANCE.getLastLoginMethod();
                if (!TextUtils.isEmpty(lastLoginMethod)) {
                    params.put("last_login_method", lastLoginMethod);
                }
                // Added last, so any extra param with the same key overrides the fields set above,
                // including login_session.
                addExtraParam(params, flowConfig.getExtraTrackParams());
            }
            //添加特殊参数
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: " + event + ", params: " + params.toString());
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("onLoginEvent:").append(e.getMessage()).toString());
        }
        monitor.onEvent(event, params);
    }

    /**
     * Unlike the other events, this one is sent straight to IMonitor without a sender method and
     * takes its common fields from the given flow's config. It returns silently when the flow or
     * its config is null.
     */
    public static void sendSms(AbsFlow<?, ?> flow, boolean isResend, int type, String codeType, boolean isSuccess,
                               int errorCode, String failInfo) {
        if (flow == null) {
            return;
        }
        BaseConfig flowConfig = flow.getFlowConfig();
        if (flowConfig == null) {
            return;
        }
        String enterFrom = flowConfig.getEnterFrom();
        String loginSession = null;
        String enterMethod = null;
        if (flowConfig instanceof LoginFlowConfig) {
            LoginFlowConfig loginFlowConfig = (LoginFlowConfig) flowConfig;
            loginSession = loginFlowConfig.getSessionString();
            enterMethod = loginFlowConfig.getEnterMethod();
        }
        IMonitor monitor = InitParams.getCurrentParams().getTtAccountConfig().getMonitor();
        if (monitor == null) {
            LogWrapper.warning(TAG, "sendSms, IMonitor == null");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            //添加公共参数
            params.put("enter_from", enterFrom);
            // enterMethod stays null for flows whose config is not a LoginFlowConfig, and a null
            // put leaves the key out of the event.
            params.put("enter_method", enterMethod);
            if (!TextUtils.isEmpty(loginSession)) {
                params.put("login_session", loginSession);
            }
            params.put("send_method", isResend ? "resend" : "user_click");
            params.put("send_reason", type);
            params.put("send_type", codeType);
            params.put("status", isSuccess ? "success" : "fail");
            if (!isSuccess) {
                params.put("error_code", errorCode);
                params.put("fail_info", failInfo);
            }
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: uc_send_sms" + ", params: " + params.toString());
            //添加业务公参
            addExtraParam(params, flowConfig.getExtraTrackParams());
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("sendSms:").append(e.getMessage()).toString());
        }
        monitor.onEvent("uc_send_sms", params);
    }

    /**
     * 登录结果
     */
    public static void loginResult(String enterFrom, String enterMethod, String loginMethod, String carrier,
                                   boolean isAutoSubmit, boolean isNewUser, int errorCode, String errorMsg) {
        // The cast is needed because the chained setters return a base type.
        loginResult((XAccountMonitorParams.LoginParam) new XAccountMonitorParams.LoginParam()
                .setAutoSubmit(isAutoSubmit).setEnterFrom(enterFrom)
                .setEnterMethod(enterMethod).setLoginMethod(loginMethod)
                .setCarrier(carrier).setNewUser(isNewUser).setErrorCode(errorCode).setErrorMsg(errorMsg));
    }

    /**
     * 登录提交
     */
    public static void loginSubmit(XAccountMonitorParams.LoginParam loginParam) {
        // A null param sends nothing at all, not even an empty event.
        if (loginParam == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("login_method", loginParam.loginMethod);
            params.put("submit_type", loginParam.isAutoSubmit ? "auto" : "user_click");
            params.put("carrier", loginParam.carrier);
            if (loginParam.isLoginFromErrorHandle) {
                params.put("is_login_from_error_handle", "1");
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("loginSubmit:").append(e.getMessage()).toString());
        }
        onLoginEvent("uc_login_submit", params);
    }

    public static void loginResult(XAccountMonitorParams.LoginParam loginParam) {
        if (loginParam == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // Empty values are left out so onLoginEvent can fill enter_from and enter_method from
            // the flow config.
            if (!TextUtils.isEmpty(loginParam.enterFrom)) {
                params.put("enter_from", loginParam.enterFrom);
            }
            if (!TextUtils.isEmpty(loginParam.enterMethod)) {
                params.put("enter_method", loginParam.enterMethod);

            }
            params.put("login_method", loginParam.loginMethod);
            params.put("submit_type", loginParam.isAutoSubmit ? "auto" : "user_click");
            params.put("carrier", loginParam.carrier);
            params.put("error_code", loginParam.errorCode);
            // errorCode 0 is what marks success. For example, errorCode 0 with isNewUser true
            // gives status "success" and new_uid 1, while errorCode 1001 gives status "fail" with
            // fail_info and no new_uid.
            if (loginParam.errorCode == 0) {
                params.put("new_uid", loginParam.isNewUser ? 1 : 0);
                params.put("status", "success");
            } else {
                params.put("status", "fail");
                params.put("fail_info", loginParam.errorMsg);
            }
            if (loginParam.isLoginFromErrorHandle) {
                params.put("is_login_from_error_handle", "1");
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, TextHelper.newBuilderWithString("loginResult:").append(e.getMessage()).toString());
        }
        onLoginEvent("uc_login_result", params);
    }

}
