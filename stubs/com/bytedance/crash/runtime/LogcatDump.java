// Stand-in for the crash SDK's logcat dump: without the native dumper a report carries an empty logcat.
package com.bytedance.crash.runtime;

import org.json.JSONArray;

public final class LogcatDump {
    private static ILogcatImpl sImpl;

    public static void setLogcatImpl(ILogcatImpl impl) {
        sImpl = impl;
    }

    public static JSONArray getLogcatFromNative(String uuid) {
        return new JSONArray();
    }
}
