package com.quasavex.assistantphone.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The unread mark: a red dot with the count (dotNumber) or a small red dot without one. */
class UnreadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xE5, 0x39, 0x35) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    var showNumberDot: Boolean = false
        set(value) { field = value; invalidate() }
    var showSmallDot: Boolean = false
        set(value) { field = value; invalidate() }
    var dotNumber: String = ""
        set(value) { field = value; invalidate() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = minOf(width, height) / 2f
        if (showNumberDot) {
            canvas.drawCircle(width / 2f, height / 2f, r, dot)
            text.textSize = r
            canvas.drawText(dotNumber, width / 2f, height / 2f - (text.descent() + text.ascent()) / 2, text)
        } else if (showSmallDot) {
            canvas.drawCircle(width / 2f, height / 2f, r / 2, dot)
        }
    }
}
