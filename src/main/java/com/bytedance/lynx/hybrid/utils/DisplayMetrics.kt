/*
 * Converts between pixels and dp by overloading Number operators with a Context, which supplies
 * the density. These conversions give the status bar height and the visible window height below
 * it.
 */
package com.bytedance.lynx.hybrid.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import kotlin.math.roundToInt

val Context.statusBarHeight: Int get() = DevicesUtil.getStatusBarHeight(this)
val Context.statusBarHeightDp: Double get() = statusBarHeight / this

operator fun Number.div(context: Context): Double {
    return this.toDouble() / context.resources.displayMetrics.density
}

operator fun Number.times(context: Context): Int {
    return (this.toDouble() * context.resources.displayMetrics.density).roundToInt()
}

/**
 * Rounds the dp value to an Int; for example, 75 % context at density 3.0 gives 25.
 */
operator fun Number.rem(context: Context) = div(context).roundToInt()

fun Activity.safeAreaHeight(statusBarHeightDp: Number = this.statusBarHeightDp): Double {
    val visibleHeight = try {
        val window = this.window
        if (window != null) {
            Rect().let {
                window.decorView.getWindowVisibleDisplayFrame(it)
                it.bottom
            }
        } else {
            null
        }
    } catch (e: NullPointerException) {
        null
    } ?: resources.displayMetrics.heightPixels
    // Converts the bottom edge to dp and subtracts the status bar dp; for example, 2400 px at
    // density 3.0 with a 24 dp bar gives 776.
    return visibleHeight / this - statusBarHeightDp.toDouble()
}
