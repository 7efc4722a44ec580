/*
 * Sets a window's status bar color, skipping finishing activities and colors that are already set,
 * and darkens a color toward black by an alpha from 0 to 255.
 */
package com.bytedance.mediachooser.utils

import android.app.Activity
import android.view.Window
import com.bytedance.common.utility.Logger

internal fun setStatusBarColor(activity: Activity?, color: Int) {
    activity?.let { activity ->
        if (activity.isFinishing) return
        setStatusBarColor(activity.window, color)
    }
}

internal fun setStatusBarColor(window: Window?, color: Int) {
    if (null != window) {
        if (window.statusBarColor == color) return

        try {
            window.statusBarColor = color
        } catch (ex: Exception) {
            Logger.e(ex.message)
        }
    }
}

internal fun calculateStatusColor(originColor: Int, alpha: Int): Int {
    // Each channel is scaled by 1 - alpha/255 and rounded, and the result is forced opaque; e.g.
    // 0xFF8040 with alpha 128 gives 0xFF7F4020.
    val a = 1 - alpha / 255f
    var red = originColor shr 16 and 0xff
    var green = originColor shr 8 and 0xff
    var blue = originColor and 0xff
    red = (red * a + .5).toInt()
    green = (green * a + .5).toInt()
    blue = (blue * a + .5).toInt()
    return -0x1000000 or (red shl 16) or (green shl 8) or blue
}
