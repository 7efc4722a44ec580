package com.bytedance.picovr.design.view.image.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.quasavex.assistantphone.R

/**
 * Drawables the design library's image views show.
 */
object DrawableHelper {
    /** The failed-image drawable: the light fill with the broken-image icon in its centre. */
    fun createImageErrorDrawable(context: Context): LayerDrawable {
        val fill = ColorDrawable(ContextCompat.getColor(context, R.color.pico_element_fill_1))
        val icon = ContextCompat.getDrawable(context, R.drawable.pico_ic_image_error)!!
        return LayerDrawable(arrayOf(fill, icon)).apply { setLayerGravity(1, Gravity.CENTER) }
    }
}
