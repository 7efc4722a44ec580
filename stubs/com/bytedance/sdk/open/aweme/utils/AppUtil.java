// Stand-in for the open SDK's check of the partner app on the device.
package com.bytedance.sdk.open.aweme.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtil {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The partner activity must exist and declare an open API version ("BD_PLATFORM_SDK_VERSION") at least this high. */
    public static boolean isAppSupportAPI(Context context, String packageName, String activityName, int version) {
        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(packageName, activityName), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta != null && meta.getInt("BD_PLATFORM_SDK_VERSION", 0) >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
