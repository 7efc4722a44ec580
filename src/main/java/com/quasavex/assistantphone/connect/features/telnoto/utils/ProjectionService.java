/*
 * Keeps this process running as a foreground service. Each start command posts a persistent
 * notification and promotes the service with startForeground, then returns the base Service start
 * mode. On API 26 and later it first registers a notification channel keyed by the package name
 * and builds a titled notification on that channel. On older versions it posts a bare notification
 * instead. Binding is refused, and any exception during setup is logged rather than thrown.
 */
package com.quasavex.assistantphone.connect.features.telnoto.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.R;

import app.util.text.TextHelper;

import java.util.Random;

public class ProjectionService extends Service {
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through start commands.
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int i, int i2) {
        // A new random id is drawn on every start command, so two starts can post the notification
        // under different ids.
        int nextInt = new Random().nextInt();
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                String packageName = getPackageName();
                // The package name doubles as channel id and visible channel name, and low
                // importance keeps this ongoing notice quiet while still allowing it to show.
                NotificationChannel notificationChannel = new NotificationChannel(packageName, packageName, NotificationManager.IMPORTANCE_LOW);
                // -16776961 is 0xFF0000FF as an ARGB int, which is opaque blue.
                notificationChannel.setLightColor(-16776961);
                // 0 is Notification.VISIBILITY_PRIVATE, so the lock screen shows only a redacted
                // version of this notification.
                notificationChannel.setLockscreenVisibility(0);
                ((NotificationManager) getSystemService("notification")).createNotificationChannel(notificationChannel);
                Notification build = new NotificationCompat.Builder(this, packageName).setOngoing(true).setSmallIcon(R.drawable.mirror_casting_icon).setContentTitle(getString(R.string.paio_mirror_cast_push_recording_tips)).setPriority(1).setCategory("service").build();
                // 32 is Notification.FLAG_NO_CLEAR. Assigning it, rather than OR-ing it in,
                // replaces every flag the builder had set, including the ongoing flag, with this
                // one flag.
                build.flags = 32;
                Logger.i("TelnoToViewmodel", "startForeground for >= Build.VERSION_CODES.O, id: " + nextInt);
                startForeground(nextInt, build);
            } else {
                Logger.i("ProjectionService", "startForeground for >= Build.VERSION_CODES.JELLY_BEAN");
                // The pre-O branch builds an empty notification with no icon, title or channel.
                Notification build2 = new Notification.Builder(getApplicationContext()).build();
                build2.flags = 32;
                startForeground(new Random().nextInt(), build2);
            }
        } catch (Exception e) {
            // Failures are logged with the exception message only, and onStartCommand still
            // returns normally.
            Logger.e("ProjectionService", TextHelper.newBuilderWithString("startForeground error: ").append(e.getMessage()).toString());
        }
        return super.onStartCommand(intent, i, i2);
    }
}
