/*
 * Status bar height from the common utility library's DeviceUtils, fully qualified because of the
 * shared class name; pixels by default, or dip through UIUtils.px2dip when usePx is false.
 */
package com.bytedance.android.gaia.util;

import android.content.Context;

import com.bytedance.common.utility.UIUtils;

public final class DeviceUtils {
    private DeviceUtils() {}

    public static int getStatusBarHeight(Context context, boolean usePx) {
        int statusBarHeight = com.bytedance.common.utility.DeviceUtils.getStatusBarHeight(context);
        return usePx ? statusBarHeight : UIUtils.px2dip(context, statusBarHeight);
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusBarHeight(context, true);
    }
}
