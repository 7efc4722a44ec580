/*
 * Static logging entry points for the SDK that forward every level to IMMonitor: d and v go to
 * monitorDebugLog, while i, w and e go to monitorInfoLog. Short overloads fill in the fixed tag or
 * a null throwable and end in the three-argument methods. Loading this class also injects
 * ApiLoggerImpl into ILogger, so ILogger.get() returns that logger only once IMLog has been
 * initialized.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.metric.IMMonitor;

public class IMLog {
    static {
        ILogger.inject(new ApiLoggerImpl());
    }
    public static final String TAG = "imsdk";
    public static void d(String content) {
        d(TAG, content);
    }
    public static void dbFlow(String content) {
        // Reads the client options on every call, so a change to dbFlowLogDisable takes effect at
        // once; when it is true the message is dropped.
        if (!IMClient.inst().getOptions().dbFlowLogDisable) {
            d(TAG, content);
        }
    }
    public static void e(String content) {
        e(TAG, content);
    }
    public static void i(String content) {
        i(TAG, content);
    }
    private static boolean sPrintable = false;

    private static void proxyDebugLog(String tag, String msg, Throwable t) {
        IMMonitor.monitorDebugLog(tag, msg, t);
    }

    private static void proxyInfoLog(String tag, String msg, Throwable t) {
        IMMonitor.monitorInfoLog(tag, msg, t);
    }
    public static void setEnabled(boolean enabled) {
        sPrintable = enabled;
    }

    public static void v(String content) {
        v(TAG, content);
    }

    public static void w(String content) {
        w(TAG, content);
    }

    public static void d(String tag, Throwable t) {
        // As in ILogger, the string argument becomes the message and TAG is used as the tag.
        d(TAG, tag, t);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void e(String tag, Throwable t) {
        e(TAG, tag, t);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        proxyInfoLog(tag, msg, throwable);
    }

    public static void v(String tag, String msg, Throwable throwable) {
        proxyDebugLog(tag, msg, throwable);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        proxyInfoLog(tag, msg, throwable);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        proxyDebugLog(tag, msg, throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        // Errors go through IMMonitor's info channel, not a separate error channel.
        proxyInfoLog(tag, msg, throwable);
    }
}
