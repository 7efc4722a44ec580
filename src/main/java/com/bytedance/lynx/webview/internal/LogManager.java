/*
 * Sends log lines to a callback set through setLogCallback and queues them until it exists.
 * Registration builds a process-tagged prefix and drains the queue into onLogExe. Messages logged
 * before registration therefore all arrive at error level, whichever method produced them.
 */
package com.bytedance.lynx.webview.internal;

import android.content.Context;
import android.util.Log;

import com.bytedance.lynx.webview.util.ProcessUtils;

import app.util.text.TextHelper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LogManager {
    private static String sTag = null;
    private static LogExCallback mLogExCallBack;
    /**
     * Holds messages logged before a callback is set; drained once, by setLogCallback.
     */
    private static ConcurrentLinkedQueue<String> mLogCache = new ConcurrentLinkedQueue<String>();
    private static boolean hasSetLogCallBack = false;

    /**
     * Synchronized like the logging methods, so no message can be queued while the queue is
     * drained; after hasSetLogCallBack is true, messages go straight to the callback.
     */
    public static synchronized void setLogCallback(Context context, LogExCallback logCallback) {
        if (logCallback == null) {
            throw new RuntimeException("logCallback == null");
        } else {
            mLogExCallBack = logCallback;
            hasSetLogCallBack = true;
            sTag = TextHelper.newBuilderWithString("[TT_WEB_").append(ProcessUtils.getNameTag(context)).append("]").toString();
            pollLogCache();
        }
    }

    private static void pollLogCache() {
        String oldCache;
        while (!mLogCache.isEmpty()) {
            oldCache = mLogCache.poll();
            mLogExCallBack.onLogExe(sTag,oldCache);
        }
    }

    public static synchronized void e(String s) {
        if (hasSetLogCallBack) {
            mLogExCallBack.onLogExe(sTag, s);
        } else {
            mLogCache.add(s);
        }
    }


    /**
     * Appends the stack trace text and delegates to the synchronized e(String).
     */
    public static void e(String s, Throwable th) {
        e(s + " " + Log.getStackTraceString(th));
    }

    public static synchronized void d(String s) {
        if (hasSetLogCallBack) {
            mLogExCallBack.onLogExd(sTag, s);
        } else {
            mLogCache.add(s);
        }
    }

    public static synchronized void i(String s) {
        if (hasSetLogCallBack) {
            mLogExCallBack.onLogExi(sTag, s);
        } else {
            mLogCache.add(s);
        }
    }

    /**
     * Behaves exactly like i(String), including queuing before registration.
     */
    public static synchronized void discardedInfo(String s) {
        if (hasSetLogCallBack) {
            mLogExCallBack.onLogExi(sTag, s);
        } else {
            mLogCache.add(s);
        }
    }

    /**
     * Only checks that a callback was set, throwing otherwise.
     */
    public static void assertLogCallBackExist() {
        if (mLogExCallBack == null) {
            throw new RuntimeException("We should call TTWebDataCenter.registerLogExCallback() before TTWebSdk.initTTWebView()!");
        }
    }


}
