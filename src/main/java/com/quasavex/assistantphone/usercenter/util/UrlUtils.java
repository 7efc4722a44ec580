package com.quasavex.assistantphone.usercenter.util;

import com.bytedance.applog.AppLog;

/**
 * Account-center request values.
 */
public class UrlUtils {
    /** The app id the account and forum servers know this app by (the event log's aid). */
    public static String getAppId() {
        return AppLog.getAid();
    }
}
