/*
 * Keeps one static host string, empty until setHost assigns it; buildUrl hands that host and the
 * caller's string to TextHelper.
 */
package com.ss.android.pushmanager;

import app.util.text.TextHelper;

public class ApiConstants {

    private static String sHost = "";

    private static String getHost() {
        return sHost;
    }

    public static String buildUrl(String paramsStr) {
        return TextHelper.appendTwoStrings(new StringBuilder(), ApiConstants.getHost(), paramsStr);
    }

    public static void setHost(final String hostStr) {
        ApiConstants.sHost = hostStr;
    }
}
