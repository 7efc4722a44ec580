package com.quasavex.assistantphone.usercenter.util;

import com.bytedance.applog.AppLog;

/**
 * Account-center request values.
 */
public class UrlUtils {
    private static String sBaseUrl = "https://api.passport.vendor.example";

    /** The app id the account and forum servers know this app by (the event log's aid). */
    public static String getAppId() {
        return AppLog.getAid();
    }

    /** The key the OAuth server checks with the app id when it hands out an access token. */
    public static String getAppKey() {
        return "assistant_" + getAppId();
    }

    /** Points the user center (and its OAuth paths) at another server (a test or debug environment). */
    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    /** The OAuth paths ("userTokenLogin", "accesstoken") are appended to this. */
    public static String getOauthUrl() {
        return sBaseUrl + "/oauth/";
    }
}
