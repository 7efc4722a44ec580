// Stand-in for the event-log SDK's event verification sender (a debugging tool of the tracking service, not rebuilt): keeps its switch and host.
package com.bytedance.applog.util;

import android.content.Context;

public final class EventsSenderUtils {
    private static volatile boolean sEnabled;
    private static volatile String sVerifyHost;

    private EventsSenderUtils() {
    }

    public static void setEventsSenderEnable(boolean enable, Context context) {
        sEnabled = enable;
    }

    public static void setEventVerifyHost(String host) {
        sVerifyHost = host;
    }
}
