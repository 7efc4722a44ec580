/*
 * Drives this app's launcher badge on Vivo and BBK launchers through two channels. executeBadge
 * sets an absolute count by broadcasting an Intent, while addRedBadgeNumber and
 * reduceRedBadgeNumber call "add_badge" and "reduce_badge" on a launcher content provider. Each
 * provider call acquires an unstable client, treats an int "result" of 0 in the reply as success,
 * and closes the client in a finally block. Reading the current count is not supported:
 * getCurRedBadgeNumber always returns -1 and isSupportGetCurRedBadgeNumber reports false.
 */
package com.ss.android.newmedia.redbadge.impl;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.bytedance.push.utils.Logger;
import com.ss.android.newmedia.redbadge.CnHomeBadger;
import com.ss.android.newmedia.redbadge.RedBadgerException;

import java.util.Arrays;
import java.util.List;

public class VivoHomeBadger extends CnHomeBadger {

    private final String TAG = "VivoHomeBadger";

    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList("com.vivo.launcher", "com.bbk.launcher2");
    }

    @Override
    @SuppressLint("WrongConstant")
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws RedBadgerException {
        // Missing arguments return silently without broadcasting.
        if (context == null) {
            return;
        }
        if (componentName == null) {
            return;
        }
        // Negative counts are clamped to 0 before they go into the extras.
        if (badgeCount < 0) {
            badgeCount = 0;
        }

        try {
            Intent localIntent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            localIntent.putExtra("packageName", context.getPackageName());
            localIntent.putExtra("className", componentName.getClassName());
            localIntent.putExtra("notificationNum", badgeCount);
            // The extra flag is added only from API 26 (O) on, and @SuppressLint keeps lint from
            // rejecting the raw constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.addFlags(0x01000000);
            }
            context.sendBroadcast(localIntent);
        } catch (Throwable localThrowable1) {
            localThrowable1.printStackTrace();
            throw new RedBadgerException(localThrowable1.getMessage());
        }
    }

    @Override
    public boolean reduceRedBadgeNumber(Context context, ComponentName componentName, int count) {
        if (context == null || componentName == null) {
            Logger.d(TAG, "args is null");
            return false;
        }
        // Unlike executeBadge, zero or negative counts are rejected with false rather than
        // clamped.
        if (count <= 0) {
            Logger.d(TAG, "count must bigger than 0");
            return false;
        }

        boolean result = false;
        Uri uri = Uri.parse("content://com.vivo.abe.provider.launcher.notification.num");
        Bundle setInfoPairs = new Bundle();
        setInfoPairs.putString("package", context.getPackageName());
        setInfoPairs.putString("class", componentName.getClassName());
        // Unlike the add request, this one carries the amount to remove, so a count of 3 sends
        // badgenumber 3.
        setInfoPairs.putInt("badgenumber", count);
        ContentProviderClient provider = null;
        try {
            // Acquisition returns null when no provider matches the URI, and the method then
            // returns false.
            provider = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (provider != null) {
                try {
                    Bundle backupBundles = provider.call("reduce_badge", null, setInfoPairs);
                    // A missing reply, or any result other than 0, leaves result false.
                    if (backupBundles != null && backupBundles.getInt("result") == 0) {
                        result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (provider != null) {
                provider.close();
            }
        }

        return result;
    }

    @Override
    public boolean addRedBadgeNumber(Context context, ComponentName componentName, int count) {
        if (context == null || componentName == null) {
            Logger.d(TAG, "args is null");
            return false;
        }
        if (count <= 0) {
            Logger.d(TAG, "count must bigger than 0");
            return false;
        }

        // A count above 1 is not refused, only logged. Because no count goes into the Bundle, the
        // request sent for 5 is identical to the one for 1.
        if (count != 1) {
            Logger.w(TAG, "vv only support add 1");
        }

        boolean result = false;

        Uri uri = Uri.parse("content://com.vivo.abe.provider.launcher.notification.num");
        Bundle setInfoPairs = new Bundle();
        setInfoPairs.putString("package", context.getPackageName());
        setInfoPairs.putString("class", componentName.getClassName());
        ContentProviderClient provider = null;
        try {
            provider = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (provider != null) {
                try {
                    Bundle backupBundles = provider.call("add_badge", null, setInfoPairs);
                    if (backupBundles != null && backupBundles.getInt("result") == 0) {
                        result = true;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (provider != null) {
                provider.close();
            }
        }
        return result;
    }

    @Override
    public boolean isSupportGetCurRedBadgeNumber() {
        return false;
    }

    @Override
    public int getCurRedBadgeNumber(Context context, ComponentName componentName) {
        return -1;
    }

    @Override
    public boolean isSupportAddRedBadgeNumber(int count) {
        // Counts of 1 or less, including 0 and negatives, are reported as supported, even though
        // addRedBadgeNumber itself rejects counts below 1.
        if (count > 1) { //vv only support add 1
            Logger.d(TAG, "vv brand only support add 1,but count > 1");
            return false;
        } else {
            return true;
        }
    }
}
