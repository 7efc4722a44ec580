/*
 * Forwards log calls to the push Logger under the fixed "BDAlliance" tag, folding the caller's tag
 * into the message as "tag --> msg".
 */
package com.bytedance.alliance.helper;

import com.bytedance.push.utils.Logger;

public class LoggerHelper {

    private static String ALLIABCE_TAG = "BDAlliance";

    public static void d(String tag, String msg) {
        Logger.d(ALLIABCE_TAG, tag + " --> " + msg);
    }

    public static boolean debug() {
        return Logger.debug();
    }

    public static void e(String tag, String msg) {
        Logger.e(ALLIABCE_TAG, tag + " --> " + msg);
    }

    /**
     * Takes no tag and logs the message unchanged.
     */
    public static void w(String msg) {
        Logger.w(ALLIABCE_TAG, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Logger.e(ALLIABCE_TAG, tag + " --> " + msg, t);
    }

}
