/*
 * A text view that enforces the line height from the uiLineHeight attribute. It adds the gap
 * between that height and the font's natural height as extra line spacing, splits the same gap
 * between top and bottom padding, and turns off font padding.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.quasavex.assistantphone.R

internal class UILineHeightTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        android.R.attr.textViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        // This is the font's natural line height, and also the default when the attribute is
        // absent, which gives zero extra.
        val baseLineHeight =
            (paint.fontMetrics.bottom - paint.fontMetrics.ascent).toInt()
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.uiLineHeight)).apply {
            customLineHeight = getDimensionPixelSize(0, baseLineHeight)
            recycle()
        }
        // With an odd gap the larger half goes on top: custom 27 over base 20 gives a gap of 7, so
        // 3 at the bottom and 4 on top.
        val bottomPadding = (customLineHeight - baseLineHeight) / 2
        val topPadding = customLineHeight - baseLineHeight - bottomPadding
        setPadding(
            paddingLeft,
            paddingTop + topPadding,
            paddingRight,
            paddingBottom + bottomPadding,
        )
        setLineSpacing((customLineHeight - baseLineHeight).toFloat(), 1f)
        includeFontPadding = false
    }

    var customLineHeight = 0
}
