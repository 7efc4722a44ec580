// Stand-in for the push SDK's event log of the non-main processes: events go to the app log.
package com.ss.android.message.log;

import android.content.Context;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

public class PushLog {
    public static void onEventV3(Context context, String eventName, JSONObject params) {
        AppLog.onEventV3(eventName, params);
    }
}
