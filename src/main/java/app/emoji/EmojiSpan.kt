/*
 * Draws an emoji drawable in place of its tag text and reshapes the line's font metrics to fit it.
 * getSize records the drawable bounds and reports the width, and draw needs those bounds before it
 * renders anything. Both skip ranges that contain no opening bracket.
 */
package app.emoji

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class EmojiSpan(d: Drawable) : ImageSpan(d) {

    fun isEmojiTag(text: CharSequence?, start: Int, end: Int): Boolean {
        if (text.isNullOrEmpty()) {
            return false
        }
        val tagStr = text.subSequence(start, end).toString()
        return tagStr.contains("[")
    }

    var leftMargin = 0

    var rightMargin = 0

    private var mBounds: Rect? = null

    override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
        if (!isEmojiTag(text, start, end)) {
            return
        }
        if (mBounds == null) {
            return
        }
        val left = x + leftMargin
        val drawable = drawable
        canvas.save()
        val fm = paint.fontMetricsInt
        // Centers the drawable on the midpoint of the paint's ascent and descent around baseline
        // y.
        val transY = ((y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2 + 0.5f).toInt()
        canvas.translate(left, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
    ): Int {
        if (!isEmojiTag(text, start, end)) {
            return 0
        }
        val drawable = drawable
        mBounds = drawable.bounds
        fm?.let {
            // The line gets an ascent of minus (a quarter of the text height plus half the
            // drawable height) and a descent of half the drawable height minus that quarter, so
            // the line spans the drawable's height: text height 40 and drawable 60 give ascent -40
            // and descent 20.
            val textHeight = (paint.fontMetricsInt.bottom - paint.fontMetricsInt.top) / 4
            val drawableHeight = (mBounds!!.bottom - mBounds!!.top) / 2;
            val fontHeight = textHeight + drawableHeight
            it.bottom = drawableHeight - textHeight
            it.descent = it.bottom
            it.ascent = -fontHeight
            it.top = it.ascent
        }
        return mBounds!!.right + leftMargin + rightMargin
    }

}
