/*
 * A RotationLargeZoomImageView subclass that returns the parent's bitmap rect unchanged and adds
 * only the one- and two-argument constructors.
 */
package com.bytedance.mediachooser.image.views

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet

import com.bytedance.largezoom_view.RotationLargeZoomImageView

class BaseThumbLargeImageView : RotationLargeZoomImageView {
    override fun getBitmapRect(): RectF {
        val r = super.getBitmapRect()
        return r
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
}
