/*
 * Circular avatar image view: a default avatar drawable sits underneath the loaded image, a frame
 * drawable overlays it, the outline provider gives the view a circular outline, and images are
 * center-cropped.
 */
package com.bytedance.picovr.design.view.image

import android.content.Context
import android.util.AttributeSet
import com.bytedance.quasavex.design.ext.drawable
import com.bytedance.picovr.design.view.outline.CircleViewOutlineProvider
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.quasavex.assistantphone.R

@Suppress("SpellCheckingInspection")
class Avatar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleDraweeView(context, attrs) {

    init {
        // Set as the background, so it shows wherever the image is empty or not yet loaded.
        setBackgroundDrawable(context.drawable(R.drawable.ic_design_default_avatar))
        foreground = context.drawable(R.drawable.fg_avatar_frame)
        outlineProvider = CircleViewOutlineProvider()
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
    }

    companion object {
        private const val TAG = "Avatar"
    }
}
