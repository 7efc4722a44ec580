// Stand-in for the pay SDK's text span: coloured text drawn faux-bold.
package com.android.ttcjpaysdk.base.ui.widget

import android.text.TextPaint
import android.text.style.ForegroundColorSpan

class FakeBoldColorSpan(color: Int) : ForegroundColorSpan(color) {
    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.isFakeBoldText = true
    }
}
