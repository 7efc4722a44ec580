/*
 * Handles the register-block error code in one of two modes, chosen by whether a callback is
 * supplied. Without a callback, it passes the request to a registered ILoginContinueHandler and
 * returns that handler's answer. With a callback, it resumes the interrupted login for the request
 * type by calling the matching account API to continue a phone-SMS, one-key or third-party login.
 * On success it records the monitor result, marks the login flow successful and finishes the
 * current flow controller, then notifies the callback. Every continuation first records a submit
 * event flagged as coming from error handling.
 */
package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.monitor.XAccountLoginMethodHelper;
import com.bytedance.account.sdk.login.monitor.XAccountMonitorParams;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.mobile.query.QuickLoginContinueQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;

import app.util.text.TextHelper;

import java.lang.ref.SoftReference;
import java.util.Map;

import org.json.JSONObject;

public class RegisterBlockErrorHandler extends AbsXAccountErrorHandler<RegisterBlockErrorHandler.ILoginContinueHandler> implements IErrorHandler {

    public static final int REGISTER_BLOCK_ERROR_CODE = 1011;


    @Override
    public boolean handle(RequestInterceptParams params, Map<String, String> requestParams, XAccountHandlerCallback callback) {
        if (params == null) {
            return false;
        }

        // Without a callback the work goes to the host-side handler, and its boolean answer
        // decides whether RequestErrorHandler keeps looking.
        if (callback == null) {
            if (handlers.size() > 0) {
                // 1: get latest handler.
                SoftReference<ILoginContinueHandler> loginContinueHandler = (SoftReference<ILoginContinueHandler>) TextHelper.getOffsetFromEnd(handlers, 1);
                if (loginContinueHandler != null && loginContinueHandler.get() != null) {
                    return loginContinueHandler.get().loginContinue(params, requestParams);
                }
            }
        } else { // login result handle
            // 2: 处理登录结果
            if (params.requestParams != null) {
                // Only request types 101, 103 and 104 are continued. Each returns true at once,
                // even though the API result arrives later. Any other type, or a null
                // requestParams, reaches return false.
                switch (params.requestType) {
                    case 101:
                        loginContinueWithPhoneSms(params, requestParams, callback);
                        return true;
                    case 103:
                        loginContinueWithOneKey(params, requestParams, callback);
                        return true;
                    case 104:
                        loginContinueWithThirdParty(params, requestParams, callback);
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public int priority() {
        return 100;
    }

    public interface ILoginContinueHandler {

        boolean loginContinue(RequestInterceptParams params, Map<String, String> requestParams);
    }

    //<editor-fold desc="LoginContinue">
    private XAccountMonitorParams.LoginParam getLoginResultParam(String loginMethod) {
        // Every result event built here is marked as coming from error handling and as a new user;
        // the error paths add the code and message to this same object.
        return new XAccountMonitorParams.LoginParam()
                .setLoginMethod(loginMethod)
                .setLoginFromErrorHandle(true)
                .setNewUser(true);
    }
    //<editor-fold desc="LoginContinueWithPhoneSms">
    private void loginContinueWithPhoneSms(RequestInterceptParams params, Map<String, String> requestParams, final XAccountHandlerCallback callback) {
        // The phone number comes from the original request JSON, and the key comes from the error
        // response's data packet; optString gives an empty string when either is absent.
        String mobile = params.requestParams.optString("mobile");
        String smsCodeKey = params.dataPacket.optString("sms_code_key");
        monitorLoginSubmit("phone_sms");
        // The success steps run in this order: monitor, mark the flow successful, finish the
        // current controller if there is one, then call the callback.
        BDAccountAPIV3Impl.instance().quickLoginContinue(mobile, smsCodeKey, requestParams, new QuickLoginContinueCallback() {
            @Override
            public void onSuccess(MobileApiResponse<QuickLoginContinueQueryObj> apiResponse) {
                MonitorUtils.loginResult(getLoginResultParam("phone_sms"));
                XAccountFlowManager.onFlowSuccess(XAccountFlowManager.getInstance().loginFlow());
                AccountFlowController flowController = XAccountFlowManager.getInstance().getCurrentFlowController();
                if (flowController != null) {
                    flowController.flowFinish();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(MobileApiResponse<QuickLoginContinueQueryObj> response, int errorCode) {
                // The cast back to LoginParam lets setErrorMsg be chained after setErrorCode.
                MonitorUtils.loginResult(((XAccountMonitorParams.LoginParam) getLoginResultParam("phone_sms")
                        .setErrorCode(errorCode))
                        .setErrorMsg(response.errorMsg)
                );
                if (callback != null) {
                    // Only the data object of the raw result reaches the callback, or null when
                    // the response has no result.
                    JSONObject data = response.result == null ? null : response.result.optJSONObject("data");
                    callback.onError(errorCode, response.errorMsg, data);
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="LoginContinueWithOneKey">
    private void loginContinueWithOneKey(RequestInterceptParams params, Map<String, String> requestParams, final XAccountHandlerCallback callback) {
        monitorLoginSubmit("one_click");
        // The one-key token is read from the same sms_code_key field that the phone-SMS path uses.
        String authToken = params.dataPacket.optString("sms_code_key");
        BDAccountAPIV3Impl.instance().quickAuthLoginContinue(authToken, requestParams, new LoginByTicketCallback() {
            @Override
            public void onSuccess(LoginByTicketResponse response) {
                MonitorUtils.loginResult(getLoginResultParam("one_click"));
                XAccountFlowManager.onFlowSuccess(XAccountFlowManager.getInstance().loginFlow());
                AccountFlowController flowController = XAccountFlowManager.getInstance().getCurrentFlowController();
                if (flowController != null) {
                    flowController.flowFinish();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(LoginByTicketResponse response, int errorCode) {
                MonitorUtils.loginResult(((XAccountMonitorParams.LoginParam) getLoginResultParam("one_click")
                        .setErrorCode(errorCode))
                        .setErrorMsg(response.errorMsg)
                );
                if (callback != null) {
                    // This path hands the response's rawData to the callback as it is, while the
                    // other two pass only result.data.
                    callback.onError(errorCode, response.errorMsg, response.rawData);
                }
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="LoginWithThirdParty">
    private void loginContinueWithThirdParty(RequestInterceptParams params, Map<String, String> requestParams, final XAccountHandlerCallback callback) {
        // The app id and auth code come from the original request; the platform comes from params
        // and is mapped to a login-method name for monitoring.
        String platformAppId = params.requestParams.optString("platform_app_id");
        String authCode = params.requestParams.optString("auth_code");
        monitorLoginSubmit(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(params.platform));
        BDAccountPlatformImpl.instance().ssoWithAuthCodeLogin(platformAppId, params.platform, authCode, 0L, requestParams, new CommonCallBack<UserApiResponse>() {

            @Override
            public void onSuccess(UserApiResponse response) {
                // Each callback recomputes the login-method name from params.platform, giving the
                // same value that was used at submit.
                MonitorUtils.loginResult(getLoginResultParam(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(params.platform)));
                XAccountFlowManager.onFlowSuccess(XAccountFlowManager.getInstance().loginFlow());
                AccountFlowController flowController = XAccountFlowManager.getInstance().getCurrentFlowController();
                if (flowController != null) {
                    flowController.flowFinish();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(UserApiResponse response, int errorCode) {
                MonitorUtils.loginResult(((XAccountMonitorParams.LoginParam) getLoginResultParam(XAccountLoginMethodHelper.INSTANCE.getLoginMethodByPlatform(params.platform))
                        .setErrorCode(errorCode))
                        .setErrorMsg(response.errorMsg)
                );
                if (callback != null) {
                    JSONObject data = response.result == null ? null : response.result.optJSONObject("data");
                    callback.onError(errorCode, response.errorMsg, data);
                }
            }
        });
    }
    //</editor-fold>
    private void monitorLoginSubmit(String loginMethod) {
        // Submit events carry the method and the error-handling flag, but unlike result events
        // they carry no new-user flag.
        MonitorUtils.loginSubmit(new XAccountMonitorParams.LoginParam()
                .setLoginMethod(loginMethod)
                .setLoginFromErrorHandle(true)
        );
    }
    //</editor-fold>
}
