package com.quasavex.assistantphone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;

/** Opens the app's shared screens: login and the store's app details. */
public final class RouterCenter {
    private static final String APP_DETAIL = "com.quasavex.assistantphone.store.activity.AppDetailActivity";

    private RouterCenter() {
    }

    public static void skipLogin(Context context) {
        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        if (login != null) {
            login.startLogin(null);
        }
    }

    public static void skipStoreDetail(Context context, String appId) {
        Intent intent = new Intent().setClassName(context, APP_DETAIL).putExtra("app_id", appId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A bundle's details are shown on the page of the app that heads it. */
    public static void skipBundlesDetail(Context context, String appId) {
        skipStoreDetail(context, appId);
    }
}
