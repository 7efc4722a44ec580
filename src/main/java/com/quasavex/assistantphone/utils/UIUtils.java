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

    /** The 1-based page that follows {@code loaded} items shown {@code limit} to a page (20 and 10: page 3). */
    public static int calculatePageIndex(int loaded, int limit) {
        return loaded / limit + 1;
    }
}
