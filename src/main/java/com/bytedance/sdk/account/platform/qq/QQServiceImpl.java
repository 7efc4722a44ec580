/*
 * Runs a QQ login through the `Tencent` client and turns its outcome into the `AuthorizeCallback`
 * contract. The constructor creates the client and sets its permission flag. `authorize` builds a
 * listener that maps a completed login to a bundle, or an error or cancel to an
 * `AuthorizeErrorResponse`; it reports each outcome to `AuthorizeMonitorUtil` and then starts the
 * login. The result only reaches that listener if the host forwards its activity result to
 * `onActivityResult`. The listener is shared state: each `authorize` call replaces it and
 * `onDestroy` clears it.
 */
package com.bytedance.sdk.account.platform.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.platform.api.IQQService;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeMonitorUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.util.text.TextHelper;

import org.json.JSONObject;

public class QQServiceImpl implements IQQService {
    /**
     * Platform tag passed as the first argument of every monitor event sent from this class.
     */
    private static final String PLATFORM = "qzone_sns";
    public String appId;

    public Context context;

    /**
     * 腾讯特定的
     */
    public Tencent tencent;

    /**
     * Set by `authorize` and cleared by `onDestroy`; `onActivityResult` dispatches only while it
     * is non-null.
     */
    public IUiListener iUiListener;

    public QQServiceImpl(Context context, String appId, boolean isPermissionGranted) {
        this.appId = appId;
        // The client is given the application context rather than the caller's context.
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
        // This is a static call, so the flag applies process-wide and the most recently
        // constructed instance decides it.
        Tencent.setIsPermissionGranted(isPermissionGranted);
    }

    @Override
    public void authorize(final Activity activity, final String scope, final AuthorizeCallback callback) {
        iUiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject openIDJSONObject = (JSONObject) response;
                // `optString` returns an empty string for a missing key, so absent fields reach
                // the callback as "" rather than null.
                String openId = openIDJSONObject.optString("openid");
                String accessToken = openIDJSONObject.optString("access_token");
                String expToken = openIDJSONObject.optString("expires_in");
                Bundle token = TextHelper.createTwoStringBundle("openid", openId,
                        "access_token", accessToken);
                // `expires_in` is passed on as text, exactly as received, without parsing.
                token.putString("expires_in", expToken);
                // Status 1 marks success; the cancel flag is false.
                AuthorizeMonitorUtil.onPlatformAuthEvent(PLATFORM, 1, null, null, false, null);
                callback.onSuccess(token);
            }

            @Override
            public void onError(UiError uiError) {
                AuthorizeErrorResponse response = new AuthorizeErrorResponse(uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
                // Status 0 marks failure; the monitor message is the platform message and detail
                // joined with ", ".
                AuthorizeMonitorUtil.onPlatformAuthEvent(PLATFORM, 0, response.platformErrorCode,
                        response.platformErrorMsg + ", " + response.platformErrorDetail, false, null);
                callback.onError(response);
            }

            @Override
            public void onCancel() {
                // A cancel is also reported with status 0, but with the cancel flag set, and it
                // reaches the callback through `onError`.
                AuthorizeMonitorUtil.onPlatformAuthEvent(PLATFORM, 0, null, null, true, null);
                callback.onError(new AuthorizeErrorResponse(true));
            }

            @Override
            public void onWarning(int code) {
            }
        };
        // The result arrives later, through the listener, once `onActivityResult` forwards it.
        tencent.login(activity, scope, iUiListener);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // 11101: request code of the QQ login activity
        if (iUiListener != null && requestCode == 11101) {
            // Hands the raw result to the static SDK handler, which calls back into the current
            // listener.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
    }

    @Override
    public void onDestroy() {
        // After this, results are ignored until `authorize` installs a new listener.
        iUiListener = null;
    }

}
