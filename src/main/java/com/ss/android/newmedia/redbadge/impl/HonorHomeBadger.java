/*
 * Sets and reads this app's launcher badge count on Huawei and Honor launchers. It calls a
 * launcher settings content provider with a Bundle that names this package and the given
 * component's class. executeBadge writes the count through "change_badge", and
 * getCurRedBadgeNumber reads it back through "getbadgeNumber", returning -1 when it cannot.
 */
package com.ss.android.newmedia.redbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.push.utils.Logger;
import com.ss.android.newmedia.redbadge.CnHomeBadger;
import com.ss.android.newmedia.redbadge.RedBadgerException;

import java.util.Arrays;
import java.util.List;

public class HonorHomeBadger extends CnHomeBadger {
    private final String TAG = "HonorHomeBadger";

    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList("com.huawei.android.launcher", "com.hihonor.android.launcher");
    }

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws RedBadgerException {
        // A null context or component ends the call silently, with no exception, so nothing is
        // sent.
        if (context == null) {
            return;
        }
        if (componentName == null) {
            return;
        }
        // Negative counts are clamped, so -3 is sent as 0.
        if (badgeCount < 0) {
            badgeCount = 0;
        }

        Bundle localBundle = new Bundle();
        localBundle.putString("package", context.getPackageName());
        localBundle.putString("class",componentName.getClassName());
        localBundle.putInt("badgenumber", badgeCount);

        try {
            // 优先使用荣耀桌面的Uri，不可用时回退到华为桌面的Uri
            Uri uri = Uri.parse("content://com.hihonor.android.launcher.settings/badge/");

            // TextUtils.isEmpty treats both a null and an empty MIME type as the Honor provider
            // being absent.
            if (TextUtils.isEmpty(context.getContentResolver().getType(uri))) {
                uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
            }
            context.getContentResolver().call(uri, "change_badge", null, localBundle);
        } catch (Throwable localThrowable1) {
            localThrowable1.printStackTrace();
            throw new RedBadgerException(localThrowable1.getMessage());
        }
    }

    @Override
    public int getCurRedBadgeNumber(Context context, ComponentName componentName) throws RedBadgerException {
        Logger.d(TAG, "getCurRedBadgeNumber");
        if (context == null || componentName == null) {
            Logger.d(TAG, "args is null");
            return -1;
        }

        int result = -1;
        Bundle inputBundle = new Bundle();
        inputBundle.putString("package", context.getPackageName());
        inputBundle.putString("class",componentName.getClassName());

        try {
            // Only the Honor URI is queried here, and no Huawei fallback is tried.
            Uri uri = Uri.parse("content://com.hihonor.android.launcher.settings/badge/");
            Bundle outputBundle = context.getContentResolver().call(uri,"getbadgeNumber", null, inputBundle);
            if (outputBundle != null) {
                // Bundle.getInt yields 0 if the reply lacks the key.
                result  = outputBundle.getInt("badgenumber");
            }
        } catch (Throwable localThrowable1) {
            localThrowable1.printStackTrace();
        }

        return result;
    }
}
