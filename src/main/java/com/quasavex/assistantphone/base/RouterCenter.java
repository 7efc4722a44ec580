package com.quasavex.assistantphone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.quasavex.apilayer.login.IServiceLogin;

import app.connect.device.ConnectRouter;

/** Opens the app's shared screens: login, the store's app details and the headset binding wizard. */
public final class RouterCenter {
    private static final String APP_DETAIL = "com.quasavex.assistantphone.store.activity.AppDetailActivity";
    private static final String CONNECT_DEVICE = "com.quasavex.assistantphone.connect.activity.BindStepOneActivity";
    private static final String STORE_LIST = "com.quasavex.assistantphone.store.activity.StoreListActivity";
    private static final String RECHARGE = "com.quasavex.assistantphone.ui.RechargeActivity";

    private RouterCenter() {
    }

    public static void skipLogin(Context context) {
        IServiceLogin login = ServiceManager.getService(IServiceLogin.class);
        if (login != null) {
            login.startLogin(null);
        }
    }

    public static void skipStoreDetail(Context context, String appId) {
        start(context, new Intent().setClassName(context, APP_DETAIL).putExtra("app_id", appId));
    }

    /** The first step of binding a headset. */
    public static void skipConnectDevice(Context context) {
        start(context, new Intent().setClassName(context, CONNECT_DEVICE));
    }

    /** The store's list page under this title ("已购": the user's purchased apps). */
    public static void skipStoreList(Context context, String title) {
        start(context, new Intent().setClassName(context, STORE_LIST).putExtra("title", title));
    }

    /** The coin wallet's recharge page. */
    public static void skipRecharge(Context context) {
        start(context, new Intent().setClassName(context, RECHARGE));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A bundle's details are shown on the page of the app that heads it. */
    public static void skipBundlesDetail(Context context, String appId) {
        skipStoreDetail(context, appId);
    }

    /** The BLE connector (ConnectBleProxy). */
    public static ConnectBleProvider getConnectBleProvider() {
        return ServiceManager.getService(ConnectBleProvider.class);
    }

    /** The headset's gallery at this address. */
    public static void skipPhotoPreview(Context context, String ip) {
        ConnectRouter.openPhotoActivity(context, ip, null, false);
    }

    /** Recording with the headset of this serial. */
    public static void skipRecordEdit(Context context, String sn) {
        ConnectRouter.openRecordActivity(context, sn, false);
    }

    /** Sending a link to the headset at this address. */
    public static void skipSendUrl(Context context, String ip) {
        ConnectRouter.openSendUrlActivity(context, ip, null, false);
    }
}
