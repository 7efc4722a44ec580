package com.bytedance.quasavex.design.ext

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StyleableRes

/**
 * The block runs against the obtained array, which is recycled afterwards; a throwing block skips
 * the recycle.
 */
fun Context.readStyledAttrs(set: AttributeSet?, @StyleableRes attrs: IntArray, block: TypedArray.() -> Unit) {
    val ta = obtainStyledAttributes(set, attrs)
    block(ta)
    ta.recycle()
}

inline fun View.setHorizontalPadding(padding: Int) {
    // Left and right get the same value while top and bottom keep their current padding.
    setPadding(padding, paddingTop, padding, paddingBottom)
}

/** This many dp in pixels, as [Int.getDp]; the call form the views use. */
fun getDp(value: Int): Int = value.getDp()
