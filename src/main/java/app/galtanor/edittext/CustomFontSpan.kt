/*
 * ReplacementSpan that measures and draws its range with an optional typeface and a fixed text
 * size. It centers the glyphs vertically in the line and then shifts them by baselineOffset. Both
 * getSize and draw build their paint through createPaint, so the measured width matches what is
 * drawn.
 */
package app.galtanor.edittext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ReplacementSpan

class CustomFontSpan(val typeface: Typeface?, val textSize: Float, val baselineOffset: Float) : ReplacementSpan() {

    /**
     * Copies the host paint, keeping its color and flags, and overrides only the size and, when it
     * is non-null, the typeface.
     */
    fun createPaint(draftPaint: Paint): TextPaint {
        return TextPaint(draftPaint).apply {
            this@CustomFontSpan.typeface?.let { this.typeface = it }
            textSize = this@CustomFontSpan.textSize
        }
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        // The width is truncated to Int. fontMetricsInt is left unchanged, so this span does not
        // alter the line's height.
        return createPaint(paint).measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val textPaint = createPaint(paint)
        val fontMetricsInt = textPaint.fontMetricsInt
        // Integer gap between the text's center and the line's center. For example, with y=40,
        // ascent=-30, descent=8, top=0 and bottom=50, this gives 58/2 - 25 = 4, so the baseline
        // moves to 36 and the text centers at 25.
        val centerY = (y + fontMetricsInt.ascent + y + fontMetricsInt.descent) / 2 - (top + bottom) / 2
        // A null text throws here.
        canvas.drawText(text!!, start, end, x, y - centerY + baselineOffset, textPaint)
    }
}
