/*
 * Adapts the Toutiao open API to `ITouTiaoService`. The constructor configures and creates the API
 * only for a non-empty client key; otherwise `mOpenApi` stays null and every query treats the app
 * as unavailable. `authorize` delegates to the static `Toutiao` helper, which holds the caller's
 * callback. `onActivityResult` reports a cancel when no response was delivered, and `onDestroy`
 * drops the stored callback.
 */
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.account.open.tt.api.TTOpenApi;
import com.bytedance.sdk.account.open.tt.impl.TTOpenApiFactory;
import com.bytedance.sdk.account.platform.api.ITouTiaoService;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.Request;

import ttopen.sdk.common.api.core.init.config.TTOpenConfig;
import ttopen.sdk.common.api.core.auth.model.CapabilityStore;

public class TouTiaoServiceImpl implements ITouTiaoService {

    /**
     * Minimum API level passed to `isAppSupportAPI` when checking for authorization support.
     */
    public static final int AUTH_API_VERSION = 1;

    /**
     * Null when the client key was empty.
     */
    private TTOpenApi mOpenApi;

    public TouTiaoServiceImpl(final Context context, final String clientKey) {
        if (!TextUtils.isEmpty(clientKey)) {
            // Global factory configuration, applied before the API instance is created.
            TTOpenApiFactory.init(new TTOpenConfig(clientKey));
            mOpenApi = TTOpenApiFactory.create(context);
        }
    }

    @Override
    public boolean authorize(final Activity from, final Request request, final AuthorizeCallback callback) {
        try {
            // Returns false when the API is null, when sending fails, or when anything throws.
            return Toutiao.authorize(from, mOpenApi, request, callback);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isAppInstalled() {
        return mOpenApi != null && mOpenApi.isAppInstalled();
    }

    @Override
    public boolean isAppSupportAuthorization() {
        // All three checks must pass; the signature check runs last and only if the app supports
        // the API level.
        return mOpenApi != null && mOpenApi.isAppSupportAPI(AUTH_API_VERSION) && mOpenApi.validateSign();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no response arrived: report it as a cancel
        if (!Toutiao.didCallback) {
            // Runs for any request code. Error code -2 makes `Toutiao.onAuthorizeFailed` mark the
            // response as a cancel, and `authorizeCallback` sets `didCallback` so a second call
            // does nothing.
            CapabilityStore cRes = new CapabilityStore();
            cRes.errCode = -2;
            Toutiao.authorizeCallback(cRes);
        }
    }

    @Override
    public void onDestroy() {
        // Clears only the callback; `didCallback` keeps its value.
        Toutiao.resetCallBack();
    }
}
