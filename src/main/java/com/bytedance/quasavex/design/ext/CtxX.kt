/*
 * Context helpers that resolve a color resource to its packed ARGB value and load a drawable
 * resource, optionally giving the drawable its own tint and tint mode.
 */
package com.bytedance.quasavex.design.ext

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.drawable(
    @DrawableRes drawableRes: Int,
    @ColorInt tint: Int? = null,
    tintMode: PorterDuff.Mode? = null
): Drawable? {
    val drawable = ContextCompat.getDrawable(this, drawableRes) ?: return null
    // Mutating the wrapped drawable gives it its own state, so the tint set below does not alter
    // other drawables loaded from the same resource.
    val result = DrawableCompat.wrap(drawable).mutate()
    if (tint != null) {
        DrawableCompat.setTint(result, tint)
    }
    if (tintMode != null) {
        DrawableCompat.setTintMode(result, tintMode)
    }
    return result
}
