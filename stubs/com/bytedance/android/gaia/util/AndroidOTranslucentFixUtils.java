// Stand-in for the gaia SDK's Android 8.0 fix: a translucent activity there may not fix its orientation (the system throws), so the fix drops the request.
package com.bytedance.android.gaia.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

public class AndroidOTranslucentFixUtils {
    private static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean result = a.getBoolean(0, false) || a.getBoolean(1, false);
        a.recycle();
        return result;
    }

    private static boolean affected(Activity activity) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    /** On an affected activity, resets the requested orientation to unspecified before the window is created. */
    public static void fixOnCreate(Activity activity) {
        if (affected(activity) && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /** True when a setRequestedOrientation call must be dropped. */
    public static boolean fixSetRequestedOrientation(Activity activity) {
        return affected(activity);
    }
}
