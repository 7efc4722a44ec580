// Stand-in for the partner-app pay SDK's entry: keeps the host's app id and event callback for the SDK's screens.
package com.ss.android.dypay.api;

public final class DyPay {
    private static final DyPay INSTANCE = new DyPay();
    private static volatile String sAppId = "";
    private static volatile IDyPayEventCallback sEventCallback;

    private DyPay() {
    }

    public static DyPay setAppId(String appId) {
        sAppId = appId == null ? "" : appId;
        return INSTANCE;
    }

    public DyPay setDyPayCallback(IDyPayEventCallback callback) {
        sEventCallback = callback;
        return this;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static IDyPayEventCallback getEventCallback() {
        return sEventCallback;
    }
}
