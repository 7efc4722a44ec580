/*
 * Provides static logging helpers that tag every message "XAccount" and forward it to the log
 * processor set in the current InitParams. Messages are silently dropped when there are no params
 * or no processor.
 */
package com.bytedance.account.sdk.login.util;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.XAccountLogProcessor;

import app.util.text.TextHelper;

public class LogWrapper {
    private static final String TAG = "XAccount";

    private LogWrapper() {
    }

    public static void debug(String subTag, String msg) {
        log(3, subTag, msg);
    }

    public static void error(String subTag, String msg) {
        log(1, subTag, msg);
    }

    public static void info(String subTag, String msg) {
        log(4, subTag, msg);
    }

    /**
     * Levels run error 1, warning 2, debug 3, info 4, and a message passes when its level is at
     * most logProcessor.logLevel(). For example, with logLevel() returning 2, error and warning
     * pass while debug and info are dropped. Info (4) is cut before debug (3).
     */
    private static void log(int level, String subTag, String msg) {
        InitParams currentParams = InitParams.getCurrentParams();
        if (currentParams == null) {
            return;
        }

        XAccountLogProcessor logProcessor = currentParams.getLogProcessor();
        if (logProcessor == null) {
            return;
        }

        if (level <= logProcessor.logLevel()) {
            logProcessor.log(level, TAG, TextHelper.concatThreeStrings(subTag, " ---------- ", msg));
        }
    }

    public static void warning(String subTag, String msg) {
        log(2, subTag, msg);
    }
}
