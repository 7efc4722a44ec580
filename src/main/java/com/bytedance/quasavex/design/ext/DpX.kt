package com.bytedance.quasavex.design.ext

import android.content.res.Resources

/**
 * This many dp in pixels, rounded to the nearest pixel, at the screen's density.
 */
fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in pixels, as getDp(). */
val Int.dp: Int
    @JvmName("dpValue") get() = getDp()
