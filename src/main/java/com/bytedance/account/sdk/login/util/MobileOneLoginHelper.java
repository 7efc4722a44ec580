/*
 * Wraps the one-key login service so callers can fetch the masked phone info and an auth token.
 * The constructor looks up the service and registers it first if needed, using the config from
 * InitParams. Both request methods then forward the service's async results to the caller's
 * callback. Once destroy() has been called, results that arrive later are dropped.
 */
package com.bytedance.account.sdk.login.util;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.sdk.account.platform.api.IOnekeyLoginService;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginServiceIniter;
import com.ss.android.account.TTAccountInit;

import app.util.text.TextHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键登录 Helper
 */
public class MobileOneLoginHelper {

    public static final String KEY_MOBILE = "mobile"; //手机号码（已脱敏）
    public static final String KEY_CARRIER = "carrier"; //运营商
    private static final String TAG = "MobileOneLoginHelper";
    private static final String KEY_UPDATE_TIME = "update_time";
    private final IOnekeyLoginService mOnekeyLoginService;
    /**
     * Set by destroy() and checked at the top of every async result, so callbacks stop reaching
     * the caller once the owner is torn down.
     */
    private boolean mDestroyed;

    public MobileOneLoginHelper() {

        //获取上下文
        Context applicationContext = TTAccountInit.getConfig().getApplicationContext();
        //先检查 sdk 有没有初始化
        IOnekeyLoginService initedOnekeyLoginService = AuthorizeFramework.getService(IOnekeyLoginService.class);
        // The service may already have been registered by another instance or elsewhere, so init
        // only runs when the lookup returns null. The service is then looked up again afterwards.
        if (initedOnekeyLoginService == null) {
            //没初始化则初始化
            OnekeyLoginConfig config = InitParams.getCurrentParams().getMobileOneLoginConfig();
            // Without a config the field stays null, and every later getPhoneInfo or getToken call
            // fails at once with an empty AuthorizeErrorResponse.
            if (config == null) {
                LogWrapper.error(TAG, "mobile one login config == null");
                mOnekeyLoginService = null;
                return;
            }
            OnekeyLoginServiceIniter initer = new OnekeyLoginServiceIniter(config);
            initer.init(applicationContext);
        }
        //最后获取提供服务的对象
        mOnekeyLoginService = AuthorizeFramework.getService(IOnekeyLoginService.class);
    }

    /**
     * Static and usable without an instance. It returns an empty map when no service is
     * registered, otherwise both keys, whose values come straight from the service and may be
     * null.
     */
    public static Map<String, String> getCachedSecretPhoneAndCarrier() {
        Map<String, String> map = new HashMap<>();
        IOnekeyLoginService onekeyLoginService = AuthorizeFramework.getService(IOnekeyLoginService.class);
        if (onekeyLoginService != null) {
            String phone = onekeyLoginService.getCacheMaskPhone();
            String carrier = onekeyLoginService.getCarrier();
            map.put(KEY_MOBILE, phone);
            map.put(KEY_CARRIER, carrier);
        }
        return map;
    }

    /**
     * Shared by getPhoneInfo and preGetSecretPhone. A null callback is allowed: results are then
     * only logged, and this is how preGetSecretPhone warms the service's phone cache.
     */
    private void innerGetPhoneInfo(final AuthorizeCallback callback) {
        if (mOnekeyLoginService == null) {
            if (null != callback) {
                callback.onError(new AuthorizeErrorResponse());
            }
            LogWrapper.debug(TAG, "onekey service not init");
        } else {
            mOnekeyLoginService.getPhoneInfo(new AuthorizeCallback() {
                @Override
                public void onError(AuthorizeErrorResponse errorResponse) {
                    // Errors are logged with the platform code and message before being forwarded,
                    // unlike getToken, which forwards without logging.
                    if (mDestroyed) {
                        return;
                    }
                    LogWrapper.debug(TAG, TextHelper.newBuilderWithString("getPhoneInfo: errorCode:")
                            .append(errorResponse.platformErrorCode)
                            .append(", errorMsg: ")
                            .append(errorResponse.platformErrorMsg)
                            .toString());
                    if (null != callback) {
                        callback.onError(errorResponse);
                    }
                }

                @Override
                public void onSuccess(Bundle data) {
                    if (mDestroyed) {
                        return;
                    }
                    if (null != callback) {
                        callback.onSuccess(data);
                    } else {
                        // Only reached from the prefetch path, where nobody waits for the result.
                        LogWrapper.debug(TAG, "getPhoneInfo: success");
                    }
                }
            });
        }
    }

    public void destroy() {
        mDestroyed = true;
    }

    public void getPhoneInfo(AuthorizeCallback callback) {
        innerGetPhoneInfo(callback);
    }

    /**
     * Follows the same pattern as innerGetPhoneInfo: an immediate error when the service is
     * missing, and destroyed-state suppression of async results.
     */
    public void getToken(final AuthorizeCallback callback) {
        if (mOnekeyLoginService == null) {
            if (null != callback) {
                callback.onError(new AuthorizeErrorResponse());
            }
            LogWrapper.debug(TAG, "onekey service not init");
        } else {
            mOnekeyLoginService.getAuthToken(new AuthorizeCallback() {
                @Override
                public void onError(AuthorizeErrorResponse errorResponse) {
                    if (mDestroyed) {
                        return;
                    }
                    if (null != callback) {
                        callback.onError(errorResponse);
                    }
                }

                @Override
                public void onSuccess(Bundle data) {
                    if (mDestroyed) {
                        return;
                    }
                    if (null != callback) {
                        callback.onSuccess(data);
                    }
                }
            });
        }
    }

    /**
     * Fire-and-forget prefetch; any phone info that comes back is not returned to a caller.
     */
    public void preGetSecretPhone() {
        innerGetPhoneInfo(null);
    }
}
