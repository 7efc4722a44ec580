// Stand-in for the event log SDK's event-verify sender: keeps whether events are mirrored to a verify host (nothing is sent here).
package com.bytedance.applog.util;

import android.content.Context;

public class EventsSenderUtils {
    private static boolean sEnabled;
    private static String sHost;

    public static void setEventsSenderEnable(boolean enable, Context context) {
        sEnabled = enable;
    }

    public static void setEventVerifyHost(String host) {
        sHost = host;
    }

    public static boolean isEnable() {
        return sEnabled;
    }
}
