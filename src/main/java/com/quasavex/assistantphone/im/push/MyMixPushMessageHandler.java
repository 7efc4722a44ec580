/*
 * Logs each click on a mixed-push notification, along with its payload as JSON, and returns false
 * from both SDK callbacks.
 */
package com.quasavex.assistantphone.im.push;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

import java.util.Map;

public class MyMixPushMessageHandler implements MixPushMessageHandler {

    public static final String PAYLOAD_SESSION_ID = "sessionId";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        LogUtils.d("MyMixPushMessageHandler", "onNotificationClicked");
        // A null payload only skips the JSON log line. The click is still logged and the method
        // still returns false.
        if (payload != null) {
            LogUtils.d("MyMixPushMessageHandler", GsonUtils.toJson(payload));
        }
        return false;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        // Returns false for every pushType without clearing anything here.
        return false;
    }

}
