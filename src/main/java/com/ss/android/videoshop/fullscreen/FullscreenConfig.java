/*
 * Holds one mutable setting that controls whether the navigation bar is hidden in full screen.
 */
package com.ss.android.videoshop.fullscreen;

public class FullscreenConfig {
    /**
     * The true initializer has no effect, because the only constructor always overwrites it with
     * its argument.
     */
    private boolean isHideNavigationBar = true;

    public FullscreenConfig(boolean hideNavigationBar) {
        isHideNavigationBar = hideNavigationBar;
    }

    public final boolean isHideNavigationBar() {
        return isHideNavigationBar;
    }

    public final void setHideNavigationBar(boolean hide) {
        isHideNavigationBar = hide;
    }
}
