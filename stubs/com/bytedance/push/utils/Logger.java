// Stand-in for the push SDK (Logger): plain calls that let the app's code run.
package com.bytedance.push.utils;

public class Logger {
    public static void d(String p0, String p1) {
    }
    public static void w(String p0, String p1) {
    }
}
