// Stand-in for the maker's SDK class com.bytedance.push.utils.Logger: plain calls that let the app's code run. @generated-p10
package com.bytedance.push.utils;

public class Logger {
    public static void d(String p0, String p1) {
    }
    public static void w(String p0, String p1) {
    }
}
