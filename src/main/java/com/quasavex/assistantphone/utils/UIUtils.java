package com.quasavex.assistantphone.utils;

import android.content.Context;
import android.content.res.Resources;

/** Screen unit conversions. */
public final class UIUtils {
    private UIUtils() {
    }

    /** dp in whole pixels for the screen's density. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** px in dp for the screen's density. */
    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Width and height in pixels of one area tile of the three-column area grids: a third of the screen width less
     * the grid's 5 px dividers, as tall as wide.
     */
    public static int[] initNewForumAreaListItemWidthHeight() {
        int width = (Resources.getSystem().getDisplayMetrics().widthPixels - 2 * 5) / 3;
        return new int[]{width, width};
    }

    /** The 1-based page that follows {@code loaded} items shown {@code limit} to a page (20 and 10: page 3). */
    public static int calculatePageIndex(int loaded, int limit) {
        return loaded / limit + 1;
    }
}
