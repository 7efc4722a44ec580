package app.display.helper.screen;

import android.content.res.Resources;

/**
 * Screen facts the layouts size themselves by.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** The display's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
