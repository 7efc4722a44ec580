// Stand-in for the push SDK's display side (IPushExternalService): shows each push as a notification on the
// "push" channel; tapping it sends the push back to the SDK's receiver, which hands it to the app.
package com.bytedance.push.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.bytedance.android.service.manager.push.IPushExternalService;
import com.bytedance.android.service.manager.push.client.feature.IClientFeatureService;
import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import com.bytedance.applog.AppLog;
import com.bytedance.common.push.interfaze.IPushCommonEventSender;
import com.bytedance.push.PushBody;
import com.bytedance.push.PushMessageReceiver;
import com.ss.android.message.util.ToolUtils;

import org.json.JSONObject;

public class PushNotifications implements IPushExternalService {
    public static final String CHANNEL_ID = "push";
    private final Application mApp;

    public PushNotifications(Application app) {
        mApp = app;
    }

    @Override
    public void showPush(JSONObject message, int from, Object extra) {
        PushBody body = new PushBody(message);
        createDefaultChannel(mApp);
        Intent click = new Intent(PushMessageReceiver.ACTION_CLICK).setPackage(mApp.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message.toString())
                .putExtra(PushMessageReceiver.EXTRA_FROM, from);
        PendingIntent contentIntent = PendingIntent.getBroadcast(mApp, (int) body.id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(mApp, CHANNEL_ID)
                .setSmallIcon(mApp.getApplicationInfo().icon != 0 ? mApp.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(body.title)
                .setContentText(body.text)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        mApp.getSystemService(NotificationManager.class).notify((int) body.id, notification);
    }

    @Override
    public void showPush(JSONObject message, int from, Object extra, boolean fromSmp) {
        showPush(message, from, extra);
    }

    @Override
    public void createDefaultChannel(Application app) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Push work runs in the main process here (there is no separate push process). */
    @Override
    public boolean curIsWorkerProcess(Application app) {
        return ToolUtils.isMainProcess(app);
    }

    @Override
    public IClientIntelligenceService getClientIntelligenceService() {
        return new IClientIntelligenceService();
    }

    @Override
    public IClientFeatureService getClientFeatureService() {
        return null;
    }

    @Override
    public String checkAndGetValidChannelId(Application application, String channelId) {
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        return channelId != null && manager.getNotificationChannel(channelId) != null ? channelId : CHANNEL_ID;
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("category", category);
            params.put("metric", metric);
            params.put("extra", extra);
        } catch (Exception ignored) {
        }
        AppLog.onEventV3(serviceName, params);
    }

    @Override
    public IPushCommonEventSender getMultiProcessEventSenderService() {
        return new IPushCommonEventSender() {
            @Override
            public void onEvent(android.content.Context context, String category, String tag, String label, long value, long extValue, JSONObject jsonObject) {
                AppLog.onEvent(category, tag, label, value, extValue, jsonObject);
            }

            @Override
            public void onEventV3(String eventName, JSONObject params) {
                AppLog.onEventV3(eventName, params);
            }
        };
    }
}
