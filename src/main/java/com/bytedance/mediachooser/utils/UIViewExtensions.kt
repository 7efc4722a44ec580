/*
 * Extensions that convert dp to pixels using the application context and switch a view's
 * visibility.
 */
package com.bytedance.mediachooser.utils

import android.view.View
import com.bytedance.common.utility.UIUtils
import com.bytedance.mediachooser.image.utils.getApplicationContext

fun Float?.dip2px(): Float {
    // A null receiver gives 0 instead of throwing; e.g. null.dip2pxInt() returns 0.
    return this?.let { UIUtils.dip2Px(getApplicationContext(), this) } ?: 0f
}

fun Float?.dip2pxInt(): Int {
    return this?.let { UIUtils.dip2Px(getApplicationContext(), this).toInt() } ?: 0
}

fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Unlike gone, INVISIBLE keeps the view's space in layout.
 */
fun View.hide() {
    this.visibility = View.INVISIBLE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun Int?.dip2px(): Float = this?.toFloat().dip2px()

fun Int?.dip2pxInt(): Int {
    return this?.let { UIUtils.dip2Px(getApplicationContext(), this.toFloat()).toInt() } ?: 0
}

fun Float.dip2px(): Float {
    return UIUtils.dip2Px(getApplicationContext(), this)
}
