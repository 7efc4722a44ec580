// Stand-in for the RTC engine's log: hands on to android.util.Log.
package com.bytedance.realx.base;

import android.util.Log;

public final class RXLogging {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
