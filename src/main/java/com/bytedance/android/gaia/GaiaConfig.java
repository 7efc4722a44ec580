/*
 * Holds a process-wide flag, false until set, that callers read to decide whether mouse input
 * disables slide-back.
 */
package com.bytedance.android.gaia;

public class GaiaConfig {
    private static boolean disableMouseSlideBack = false;

    public static boolean disableSlideBackWhenUseMouse() {
        return disableMouseSlideBack;
    }

    public static void setDisableMouseSlideBack (boolean disable) {
        disableMouseSlideBack = disable;
    }
}
