/*
 * Static bridge for native code: nativeInit is implemented natively, and both callbacks forward
 * JSON-string events to ApplogUtils.
 */
package com.ss.android.ttve.monitor;

import androidx.annotation.Keep;

@Keep
public class ApplogUtilsInvoker {
    public static native void nativeInit();

    /**
     * Client events always reach the forced first report.
     */
    public static void onNativeCallback_onAppLogClientJson(String eventName, String jsonString, String category, boolean sendSecondApp) {
        ApplogUtils.onClientEventJsonString(eventName, jsonString, category, sendSecondApp);
    }

    public static void onNativeCallback_onAppLogJson(String eventName, String jsonString, String category) {
        ApplogUtils.onEventJsonString(eventName, jsonString, category);
    }
}
