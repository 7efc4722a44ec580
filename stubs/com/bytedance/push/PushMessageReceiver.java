// Stand-in for the push SDK's receiver: a push message delivered by the push channel (ACTION_MESSAGE, the
// message JSON in EXTRA_MESSAGE) is shown as a notification; a tapped notification (ACTION_CLICK) is handed
// to the app's click handling.
package com.bytedance.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.PushUtil;
import com.bytedance.android.service.manager.PushServiceManager;

import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_MESSAGE = "com.bytedance.push.action.MESSAGE";
    public static final String ACTION_CLICK = "com.bytedance.push.action.CLICK";
    public static final String EXTRA_MESSAGE = "message_data";
    public static final String EXTRA_FROM = "from";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            JSONObject message = new JSONObject(intent.getStringExtra(EXTRA_MESSAGE));
            if (ACTION_MESSAGE.equals(intent.getAction())) {
                PushServiceManager.get().getPushExternalService().showPush(message, intent.getIntExtra(EXTRA_FROM, 0), null);
            } else if (ACTION_CLICK.equals(intent.getAction())) {
                PushUtil.INSTANCE.doOnClickPush(context, new PushBody(message));
            }
        } catch (Exception e) {
            Log.e("PushMessageReceiver", "bad push message", e);
        }
    }
}
