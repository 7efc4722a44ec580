/*
 * Image button with a fixed primary background drawable and a circular outline, dimmed when
 * disabled.
 */
package com.bytedance.picovr.design.view.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.bytedance.picovr.design.view.outline.CircleViewOutlineProvider
import com.quasavex.assistantphone.R

class CircleImageButton@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    init {
        background = AppCompatResources.getDrawable(context, R.drawable.sl_pico_rectangle_btn_primary)
        outlineProvider = CircleViewOutlineProvider()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled buttons are drawn at 30% opacity and enabling restores full opacity, so alpha
        // always follows the last setEnabled call.
        alpha = if (enabled) 1f else 0.3f
    }
}
