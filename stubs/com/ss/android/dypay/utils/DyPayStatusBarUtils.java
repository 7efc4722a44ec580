// Stand-in for the partner-app pay SDK's status bar helper: keeps the screen's content below the status bar.
package com.ss.android.dypay.utils;

import android.app.Activity;
import android.view.View;

public final class DyPayStatusBarUtils {
    private DyPayStatusBarUtils() {
    }

    public static void adjustStatusBarLightMode(Activity activity, View rootView) {
        if (activity != null && rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
    }
}
