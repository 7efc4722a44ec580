/*
 * Sizes itself to 16:9: the width comes from the parent's spec and the height is derived from it,
 * and both are handed to ImageView as exact sizes.
 */
package com.quasavex.assistant.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

@SuppressLint("AppCompatCustomView")
class ImageView169(context: Context?, attrs: AttributeSet?) : ImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns 0 for an UNSPECIFIED spec, which then makes the height 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec))
        val width = measuredWidth
        // The result is truncated: width 1080 gives 607.5, so the height is 607.
        val height = ((width * 9) * 1.0f / (16) * 1.0f).toInt()
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
