package com.quasavex.assistantphone.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version name, for the version label.
 */
public class APKVersionCodeUtils {

    /** The version name, or "" when the package can't be read. */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
