// Stand-in for the maker's common SDK helper ToolUtils: whether an app is installed, asked of the package manager.
package com.ss.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ToolUtils {
    public static boolean isInstalledApp(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
