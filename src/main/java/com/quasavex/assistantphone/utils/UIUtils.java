package com.quasavex.assistantphone.utils;

import android.content.Context;

/** Screen unit conversions. */
public final class UIUtils {
    private UIUtils() {
    }

    /** dp in whole pixels for the screen's density. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
