// Stand-in for the maker's device helpers: vendor checks from android.os.Build, status bar height from the framework dimen.
package com.bytedance.common.utility;

import android.content.Context;
import android.os.Build;
import android.view.Window;

public class DeviceUtils {
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Foldable phones report the hinge angle sensor; none is known here. */
    public static boolean isFoldableScreen() {
        return false;
    }

    /** MIUI's own dark status bar icons; the standard light-status-bar flag already covers it here. */
    public static void setMiuiStatusBarDarkMode(boolean darkMode, Window window) {
    }

    public static int getStatusBarHeight(Context context) {
        return UIUtils.getStatusBarHeight(context);
    }
}
