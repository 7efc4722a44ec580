/*
 * Static state and logic for one Toutiao authorization at a time. `authorize` keeps the caller's
 * callback in a soft reference, builds a `TTAuthRequest` from the `Request`, and sends it.
 * `authorizeCallback` later turns the response into a success bundle or an
 * `AuthorizeErrorResponse`. `didCallback` is false between sending and the response, so the
 * service can detect a missing response. The reference is cleared after any outcome, so a callback
 * gets at most one result. If the reference has already been cleared or collected, the result is
 * dropped with no callback and no monitor event.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.account.open.tt.api.TTOpenApi;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeMonitorUtil;
import com.bytedance.sdk.account.platform.base.Request;

import ttopen.sdk.common.api.core.auth.model.TTAuthRequest;
import ttopen.sdk.common.api.core.auth.model.CapabilityStore;

import java.lang.ref.SoftReference;
import java.util.Set;

import org.json.JSONObject;

public class Toutiao {

    public static final String ERROR_INVALID_RESPONSE = "invalid_response";
    public static final String ERROR_RESPONSE_NULL = "response null";
    private static final String PLATFORM = "toutiao";
    /**
     * Holds only one pending callback; a new `authorize` call replaces it.
     */
    private static SoftReference<AuthorizeCallback> sAuthorizeCallBack;
    /**
     * True means no response is pending; it starts true.
     */
    public static boolean didCallback = true;

    public static boolean authorize(
            Activity from, TTOpenApi api, Request request, AuthorizeCallback callback) {
        // Cleared even when the API is null or sending fails; the callback is then null, so a
        // later cancel report reaches nobody.
        didCallback = false;
        try {
            if (api == null) {
                sAuthorizeCallBack = null;
                return false;
            } else {
                sAuthorizeCallBack = new SoftReference<>(callback);
            }
            TTAuthRequest authArgs = new TTAuthRequest();

            // Each set is joined with commas; null or empty results leave the request field at its
            // default.
            final String scopes = getScopes(request.scopes);
            final String optionalScopes0 = getScopes(request.optionalScopes0);
            final String optionalScopes1 = getScopes(request.optionalScopes1);
            final String callerLocalEntry = request.callerLocalEntry;
            final String state = request.state;
            if (!TextUtils.isEmpty(scopes)) {
                authArgs.scope = scopes;
            }

            if (!TextUtils.isEmpty(optionalScopes0)) {
                authArgs.optionalScope0 = optionalScopes0;
            }

            if (!TextUtils.isEmpty(optionalScopes1)) {
                authArgs.optionalScope1 = optionalScopes1;
            }

            if (!TextUtils.isEmpty(state)) {
                authArgs.state = state;
            }

            if (!TextUtils.isEmpty(callerLocalEntry)) {
                authArgs.callerLocalEntry = callerLocalEntry;
            }

            // Copied as is, without an emptiness check.
            authArgs.extra = request.extra;

            // Only reports whether sending succeeded; the response arrives later through the entry
            // activity.
            return api.sendAuthLogin(from, authArgs);

        } catch (Exception e) {
            e.printStackTrace();
            sAuthorizeCallBack = null;
        }

        return false;
    }

    public static void authorizeCallback(CapabilityStore capabilityStore) {
        didCallback = true;
        if (capabilityStore == null) {
            // `Integer.MAX_VALUE` marks a local failure that has no platform error code.
            onAuthorizeFailed(Integer.MAX_VALUE,
                    ERROR_RESPONSE_NULL, null);
            return;
        }

        int errCode = capabilityStore.errCode;

        if (errCode == 0) {
            String code = capabilityStore.authCode;
            String state = capabilityStore.state;
            String grantedPermissions = capabilityStore.grantedPermissions;
            try {
                // An empty code falls through to the "invalid_response" failure below.
                if (code != null && !TextUtils.isEmpty(code)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("auth_code", code);
                    bundle.putString("state", state);
                    bundle.putString("grantedPermissions", grantedPermissions);
                    bundle.putBundle("extras", capabilityStore.extras);

                    // If the callback is gone, success is neither delivered nor monitored, but the
                    // reference is still cleared.
                    if (sAuthorizeCallBack != null && sAuthorizeCallBack.get() != null) {
                        AuthorizeMonitorUtil.onPlatformAuthEvent(PLATFORM, 1,
                                null, null, false, null);
                        sAuthorizeCallBack.get().onSuccess(bundle);
                    }

                    sAuthorizeCallBack = null;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the auth code is empty or building the bundle threw.
            onAuthorizeFailed(Integer.MAX_VALUE,
                    ERROR_INVALID_RESPONSE, capabilityStore.extras);
        } else {
            onAuthorizeFailed(errCode, capabilityStore.errMsg, capabilityStore.extras);
        }
    }

    /**
     * Joins non-empty entries with commas, in the set's iteration order. For example, {"a", "",
     * "b"} gives "a,b", {""} gives "", and a null or empty set gives null.
     */
    private static String getScopes(final Set<String> scopeSet) {
        if (scopeSet == null || scopeSet.isEmpty()) return null;

        StringBuilder builder = new StringBuilder();
        for (String s : scopeSet) {
            if (!TextUtils.isEmpty(s)) {
                builder.append(s).append(",");
            }
        }
        // Drops the trailing comma: "a,b," becomes "a,b".
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    private static void onAuthorizeFailed(int errorCode, String message, Bundle bundle) {
        // Nothing is reported when the callback has been cleared or collected.
        if (sAuthorizeCallBack != null && sAuthorizeCallBack.get() != null) {
            AuthorizeErrorResponse response = new AuthorizeErrorResponse(errorCode, message);
            // -2 is the code `TouTiaoServiceImpl.onActivityResult` uses for a missing response.
            if (errorCode == -2) {
                response.isCancel = true;
            }

            // JSON copy of the extras for the monitor event. If one put throws, the remaining keys
            // are skipped but the event is still sent.
            JSONObject jo = new JSONObject();
            // 更新AuthorizeErrorResponse.extras中的内容
            if (bundle != null) {
                response.extras = bundle;
                try {
                    Set<String> keySet = bundle.keySet();
                    for (String key : keySet) {
                        jo.put(key, bundle.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            AuthorizeMonitorUtil.onPlatformAuthEvent(
                    PLATFORM, 0, response.platformErrorCode,
                    response.platformErrorMsg, response.isCancel, jo);
            sAuthorizeCallBack.get().onError(response);
        }
        // Cleared whether or not an error was delivered, so a second failure for the same request
        // reaches nobody.
        sAuthorizeCallBack = null;
    }

    public static void resetCallBack(){
        // Leaves `didCallback` unchanged.
        sAuthorizeCallBack = null;
    }
}
