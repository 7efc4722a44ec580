/*
 * Builds and posts app notifications from push payloads and direct calls through one
 * NotificationCompat.Builder that every post reuses and reconfigures. The constructor registers a
 * high-importance channel on Android O and later, then prepares the builder with icons, defaults
 * and auto-cancel, so it must finish before any post. A JSON payload goes from
 * showNotification(String) into NotificationData, and dispatchType picks a big-picture, big-text
 * or plain layout. Each post goes through show, which can attach a tap intent that opens
 * EventDetailActivity on top of a back stack for the given activity id. The foreground method
 * returns the built notification instead of posting it.
 */
package com.quasavex.assistantphone.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.event.EventDetailActivity;
import com.quasavex.assistantphone.net.push.NotificationData;
import com.quasavex.assistantphone.utils.ImageLoad;
import com.quasavex.assistantphone.utils.Logs;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationManager {

    private static final String TAG = NotificationManager.class.getSimpleName();

    /**
     * Shared by the channel created in the constructor and by the builder, so posts land in that
     * channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "12138";
    private static final CharSequence NOTIFICATION_CHANNEL_NAME = "Quasavex";

    private final Context mContext;
    private final android.app.NotificationManager mNotificationManager;
    private int requestCode = 0;
    private int notificationID = 1;
    /**
     * Shared across all posts: a setting from one post stays until a later call overrides it, such
     * as the content intent when a later activity_id is 0 or less.
     */
    private NotificationCompat.Builder builder;

    public NotificationManager(Context context) {
        mContext = context;


        mNotificationManager =
                (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel exists only from Android O; on older versions the builder's
            // priority and defaults govern how the notification appears.
            NotificationChannel mNotificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                    android.app.NotificationManager.IMPORTANCE_MAX);
            mNotificationChannel.enableLights(true);//设置提示灯
            mNotificationChannel.setLightColor(Color.RED);//设置提示灯颜色
            //设置震动, 通知需要震动时间列表（毫秒）。
            //形式：隔多久震动 震动多久 隔多久震动 震动多久。。。
            mNotificationChannel.enableVibration(true);
            mNotificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }

        // Runs after the channel is registered; the builder must exist before any show or
        // foreground call.
        initNotification();

    }

    private void initNotification(){
        builder =  new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
        // DEFAULT_ALL asks for the default sound, vibration and lights, and setAutoCancel removes
        // the notification when it is tapped.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.push))
                .setVisibility(Notification.VISIBILITY_PUBLIC)//设置锁屏可见。
                .setAutoCancel(true);
    }


    /**
     * Malformed JSON is logged and dropped, so nothing is posted; a valid object is wrapped in
     * NotificationData and dispatched.
     */
    public void showNotification(String notice) {

        JSONObject data = null;
        try {
            data = new JSONObject(notice);
        } catch (JSONException e) {
            e.printStackTrace();
            Logs.w(TAG, "parse json exception , from notification");
        }
        if (data != null) {
            NotificationData notificationData = new NotificationData(data);
            Logs.i(TAG, (notificationData.toString()));
            dispatchType(notificationData);
        }

    }

    /**
     * Picks one layout by precedence: a non-empty big picture wins, then big content, then a plain
     * layout that needs both title and content.
     */
    private void dispatchType(NotificationData notificationData) {
        if (!TextUtils.isEmpty(notificationData.getBigPicture())) {
            Logs.i(TAG, "picture");
            ImageLoad.load(mContext,
                    notificationData.getBigPicture(),
                    new ImageLoad.BitmapCallback() {
                        @Override
                        public void bitmapCallback(Bitmap bitmap) {
                            // A null bitmap falls back to the plain layout, so the message is
                            // still posted.
                            if (bitmap == null) {
                                 showNotification(notificationData.getTitle(),
                                        notificationData.getContent(),
                                        notificationData.getId());
                            } else {
                                showNotificationBigPicture(notificationData.getTitle(),
                                        notificationData.getContent(),
                                        notificationData.getId(),
                                        bitmap);
                            }
                        }
                    });
            return;
        }

        if (!TextUtils.isEmpty(notificationData.getBigContent())) {
            Logs.i(TAG, "BigContent");
            showNotificationBigText(notificationData.getTitle(),
                    notificationData.getContent(),
                    notificationData.getBigContent(),
                    notificationData.getId());
            return;
        }

        // If either title or content is empty here, the payload produces no notification.
        if (!TextUtils.isEmpty(notificationData.getTitle()) && !TextUtils.isEmpty(notificationData.getContent())) {
            Logs.i(TAG, "normal");
            showNotification(notificationData.getTitle(),notificationData.getContent(),notificationData.getId());
        }
        // Logged on this path whether or not a notification was posted.
        Logs.i(TAG, "show normal");
    }


    /**
     * Public form that reuses the content as the expanded text.
     */
    public void showNotificationBigText(String title, String content, int activity_id) {
        showNotificationBigText(title, content, content, activity_id);
    }

    private void showNotificationBigText(String title, String content, String bigText, int activity_id) {
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(bigText).setBigContentTitle(title);
        // The expanded view shows the big text; the collapsed view shows the normal content.
        builder.setStyle(style);
        builder.setContentTitle(title);
        builder.setContentText(content);
        show(activity_id);
    }

    public void showNotificationBigPicture(String title, String content, int activity_id,Bitmap bitmap) {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        // A null bitmap is replaced by the placeholder drawable, so the expanded view never shows
        // an empty picture.
        style.bigLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.push))
                .bigPicture(bitmap == null ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.placeholder) : bitmap)
                .setBigContentTitle(title);
        // The builder is shared; plain notifications clear the style set here.
        builder.setStyle(style).setContentText(content);
        builder.setContentTitle(title);
        show(activity_id);
    }

    /**
     * post notification
     *
     * @param tittle  notification tittle
     * @param content notification content
     */
    private void showNotification(String tittle, String content, int activity_id) {
        // Clears any big-text or big-picture style that a previous post left on the shared
        // builder.
        builder.setStyle(null);
        builder.setContentTitle(tittle);
        builder.setContentText(content);
        show(activity_id);
    }


    /**
     * 用作前台服务
     *
     * @param tittle  notification tittle
     * @param content notification content
     * @return the built notification
     */
    public Notification showNotificationForeground(String tittle, String content) {
        // Style and content intent are not reset, so the returned notification keeps whatever the
        // last post left on the builder; showing it is up to the caller.
        builder.setContentTitle(tittle);
        builder.setContentText(content);
        return builder.build();
    }

    private void show(int activity_id){
        // An id of 0 or less attaches no tap intent, and the builder keeps the intent set by any
        // earlier post.
        if(activity_id > 0) {
            builder.setContentIntent(taskStackBuilder(activity_id));
        }
        Notification notice = builder.build();
        // Posts made in different milliseconds get different ids, so each one adds a notification
        // rather than replacing the previous one.
        mNotificationManager.notify((int)System.currentTimeMillis(), notice);
    }

    private PendingIntent taskStackBuilder(int activity_id) {
        // The extras carry the fixed Type value 2 and the event's activity_id to
        // EventDetailActivity.
        Intent resultIntent = new Intent(mContext, EventDetailActivity.class);
        resultIntent.putExtra("Type", 2);
        resultIntent.putExtra("activity_id", activity_id);
        // This ensures that navigating backward from the Activity leads out of
        // the app to Home screen

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(EventDetailActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // A new request code per post gives each notification its own PendingIntent, so
        // tapping one opens its own activity_id.
        return stackBuilder.getPendingIntent(requestCode++, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
