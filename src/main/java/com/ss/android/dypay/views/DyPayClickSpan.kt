/*
 * A ClickableSpan base class for styled, clickable text that ignores repeated taps. onClick
 * accepts a tap only if it comes at least 500 ms after the last accepted one, and then hands it to
 * the subclass's doClick. updateDrawState draws the span without an underline, in the subclass's
 * textColor.
 */
package com.ss.android.dypay.views

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

abstract class DyPayClickSpan : ClickableSpan() {

    /**
     * Holds the time of the last accepted click, and is per span instance.
     */
    private var lastClickTime: Long = 0
    private val MIN_CLICK_DELAY_TIME = 500

    abstract val textColor: String
    abstract fun doClick(widget: View)

    override fun onClick(widget: View) {
        val currentTime = System.currentTimeMillis()
        val lastTime = lastClickTime
        // With the last click at 1000 and a tap at 1300, the gap is 300, which is under 500, so
        // the tap is dropped. A tap at 1600 passes. A negative gap, when the clock goes backwards,
        // also passes.
        if (currentTime > 0 && lastTime >= 0 && currentTime - lastTime >= 0 && currentTime - lastTime < MIN_CLICK_DELAY_TIME) {
            return
        }
        lastClickTime = currentTime
        doClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        // Color.parseColor throws IllegalArgumentException when textColor cannot be parsed.
        ds.color = Color.parseColor(textColor)
    }
}
