/*
 * Small square icon button with a fixed default background, 3dp padding on every side, a 4dp
 * rounded outline and centered icon scaling. It dims to 30% opacity when disabled and is forced to
 * 30dp by 30dp whenever layout params are set.
 */
package com.bytedance.picovr.design.view.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.setPadding
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider
import com.quasavex.assistantphone.R

class IconButton@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    init {
        background = AppCompatResources.getDrawable(context, R.drawable.sl_pico_icon_btn_default)
        setPadding(3.getDp())
        outlineProvider = RoundViewOutlineProvider(4.getDp())
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.3f
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // A non-null params object is changed in place, so any width or height from XML or from
        // the caller is overwritten with 30dp.
        val btnParams: ViewGroup.LayoutParams = params ?: ViewGroup.LayoutParams(-2,-2)
        btnParams.width = 30.getDp()
        btnParams.height = 30.getDp()
        super.setLayoutParams(params)
    }

}
