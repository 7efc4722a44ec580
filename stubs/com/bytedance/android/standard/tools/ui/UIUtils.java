// Stand-in for the maker's standard-tools UI helpers: the same view and screen helpers as the common utility's UIUtils, which does the work.
package com.bytedance.android.standard.tools.ui;

import android.content.Context;
import android.view.View;

public class UIUtils {
    public static float dip2Px(Context context, float dp) {
        return com.bytedance.common.utility.UIUtils.dip2Px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return com.bytedance.common.utility.UIUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.bytedance.common.utility.UIUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return com.bytedance.common.utility.UIUtils.getStatusBarHeight(context);
    }

    public static void setViewVisibility(View view, int visibility) {
        com.bytedance.common.utility.UIUtils.setViewVisibility(view, visibility);
    }

    public static void clearAnimation(View view) {
        com.bytedance.common.utility.UIUtils.clearAnimation(view);
    }
}
