// Stand-in for the authorization SDK's monitor: this build has no monitor service; events go to the log.
package com.bytedance.sdk.account.platform.base;

import android.util.Log;

import org.json.JSONObject;

public class AuthorizeMonitorUtil {
    public static void checkMonitorService() {
    }

    public static void onPlatformAuthEvent(String platform, int status, String errorCode, String errorMsg, boolean isCancel, JSONObject extra) {
        Log.d("AuthorizeMonitor", platform + " status=" + status + " code=" + errorCode + " msg=" + errorMsg + " cancel=" + isCancel);
    }
}
