package app.display.helper.screen;

import android.content.res.Resources;

/**
 * Screen metrics for layout code that has no context at hand.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** The width of the screen in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
