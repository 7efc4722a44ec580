// Stand-in for the pay SDK's text span: coloured text drawn bold (stroked by strokeWidth, else faux-bold).
package com.android.ttcjpaysdk.base.ui.widget

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ForegroundColorSpan

/** boldStyle 0 leaves the weight as it is; a color of 0 keeps the text's own colour. */
class FakeBoldColorSpan(private val strokeWidth: Float, color: Int, private val boldStyle: Int) : ForegroundColorSpan(color) {
    constructor(color: Int) : this(0f, color, 1)

    constructor(strokeWidth: Float, color: Int) : this(strokeWidth, color, 1)

    override fun updateDrawState(paint: TextPaint) {
        if (foregroundColor != 0) {
            super.updateDrawState(paint)
        }
        if (boldStyle == 0) return
        if (strokeWidth > 0f) {
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = strokeWidth
        } else {
            paint.isFakeBoldText = true
        }
    }
}
