// Stand-in for the growth SDK's event helper: the schema request's timing goes to logcat (no event server here).
package com.bytedance.ug.sdk.deeplink.utils;

import android.util.Log;

public class EventUtil {
    public static void sendNetworkTimeConsumingEvent(int code, long duration, int timeout) {
        Log.d("DeepLinkEvent", "schema request code=" + code + " duration=" + duration + " timeout=" + timeout);
    }
}
