package com.ss.android.videoshop.fullscreen;

/**
 * Callback for device orientation changes.
 */
public interface OnScreenOrientationChangedListener {
    /**
     * 设备屏幕方向发生改变 <br/>
     * 屏幕方向 <a href="{@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}">
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT} 当前activity竖屏</a>,或者
     * <a href="{@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}">
     * {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE} 当前activity横屏</a>,
     * @param requestedOrientation 屏幕方向<a href="{@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT}">
     *                             {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT} 当前activity竖屏</a>,或者
     *                             <a href="{@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE}">
     *                             {@link android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE} 当前activity横屏</a>,
     */
    void onScreenOrientationChanged(int requestedOrientation);

}
