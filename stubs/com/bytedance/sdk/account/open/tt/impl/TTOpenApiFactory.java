// Stand-in for the factory of the partner news app's open API. It sees whether the partner app is installed;
// the partner app's signature can't be checked here, so it is never trusted to authorize, and answers that
// reach the entry activity are read from the intent.
package com.bytedance.sdk.account.open.tt.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.account.open.tt.api.TTOpenApi;

import ttopen.sdk.common.api.core.auth.handler.TTEventHandler;
import ttopen.sdk.common.api.core.auth.model.CapabilityStore;
import ttopen.sdk.common.api.core.auth.model.TTAuthRequest;
import ttopen.sdk.common.api.core.init.config.TTOpenConfig;

public class TTOpenApiFactory {
    private static final String PARTNER_PACKAGE = "com.ss.android.article.news";
    private static volatile TTOpenConfig sConfig;

    public static void init(TTOpenConfig config) {
        sConfig = config;
    }

    public static TTOpenApi create(final Context context) {
        return new TTOpenApi() {
            @Override
            public boolean sendAuthLogin(Activity from, TTAuthRequest request) {
                return sConfig != null && isAppSupportAPI(1) && validateSign();
            }

            @Override
            public boolean isAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(PARTNER_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isAppSupportAPI(int apiVersion) {
                return isAppInstalled();
            }

            @Override
            public boolean validateSign() {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, TTEventHandler handler) {
                if (intent == null || intent.getExtras() == null) {
                    handler.onErrorIntent(intent);
                    return false;
                }
                CapabilityStore resp = new CapabilityStore();
                resp.errCode = intent.getIntExtra("error_code", -1);
                resp.errMsg = intent.getStringExtra("error_msg");
                resp.authCode = intent.getStringExtra("auth_code");
                resp.state = intent.getStringExtra("state");
                resp.grantedPermissions = intent.getStringExtra("granted_permissions");
                resp.extras = intent.getExtras();
                handler.onResp(resp);
                return true;
            }
        };
    }
}
