/*
 * Text button whose look is driven by a Size, which picks its corner radius, horizontal padding,
 * drawable gap, text style, layout width and height, and the edge of the left compound drawable.
 * The size is read from the button_size attribute at construction and can be changed later through
 * setButtonSize, which re-applies any existing layout params. Overrides of setLayoutParams and
 * setCompoundDrawables keep params and the left drawable matched to the current size. onDraw
 * shifts the left drawable so that it and the text sit centered together.
 */
package com.bytedance.picovr.design.view.buttons

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.bytedance.quasavex.design.ext.getDp
import com.bytedance.picovr.design.view.outline.RoundViewOutlineProvider
import com.quasavex.assistantphone.R

class RectangleButton@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Null only until init calls setButtonSize; while it is null, no size rules are applied to
     * params or drawables.
     */
    private var size: Size? = null

    init {
        context.obtainStyledAttributes(attrs, intArrayOf(R.attr.button_size)).apply {
            // An absent attribute defaults to Medium, and unknown values also fall back to Medium
            // through Size.create.
            setButtonSize(Size.create(getInt(0,Size.Medium.value)))
            recycle()
        }
    }

    private fun ensureDrawableSize(drawable: Drawable) {
        val drawableSize: Int = when (size) {
            Size.Large -> 22.getDp()
            Size.Higher -> 22.getDp()
            Size.Medium -> 18.getDp()
            Size.Small -> 16.getDp()
            else -> 0
        }
        // Square bounds starting at 0,0 are set only when the width differs; while size is null,
        // drawableSize is 0 and the drawable keeps its own bounds.
        if (drawableSize > 0 && drawable.bounds.width() != drawableSize) {
            drawable.setBounds(0, 0, drawableSize, drawableSize)
        }
    }

    private fun getTextWidth(): Float {
        // lineCount is 0 before a layout exists, which gives 0f, and only the first line's width
        // is measured.
        return if (lineCount >= 1) {
            layout.getLineWidth(0)
        } else {
            0f
        }
    }

    /**
     * Changes the given params in place and returns the same object: Large and Higher fill the
     * parent's width, while Medium and Small wrap their content.
     */
    private fun updateParamsBySize(params: ViewGroup.LayoutParams?, size: Size): ViewGroup.LayoutParams? {
        val buttonParams: ViewGroup.LayoutParams = params ?: ViewGroup.LayoutParams(-2, -2)
        buttonParams.width = when (size) {
            Size.Large -> -1
            Size.Higher -> -1
            Size.Medium -> -2
            Size.Small -> -2
        }
        buttonParams.height = when (size) {
            Size.Large -> 48.getDp()
            Size.Medium -> 36.getDp()
            Size.Small -> 28.getDp()
            Size.Higher -> {
                kotlin.run {
                    if (buttonParams is LinearLayout.LayoutParams) {
                        // A raw value of 20 with no dp conversion, applied only when the parent is
                        // a LinearLayout.
                        buttonParams.setMargins(0, 20, 0, 0)
                    }
                }
                48.getDp()
            }
        }
        return buttonParams
    }

    override fun onDraw(canvas: Canvas) {
        val leftDrawable = compoundDrawables[0]
        leftDrawable?.run {
            getTextWidth().takeIf { it > 0f }?.let { textWidth ->
                val drawableWidth: Int = bounds.width()
                val drawablePadding: Int = compoundDrawablePadding
                val end = paddingRight
                val start = paddingLeft
                // drawableOffset should be center-text width, drawable width , drawable padding as total
                val drawableOffset = ((measuredWidth - start - end - (textWidth + drawableWidth + drawablePadding)) / 2).toInt()
                val drawableBoundBox = bounds
                // There is no shift when the content is wider than the free space, and none when
                // the drawable already sits at the offset.
                if (drawableOffset > 0 && drawableBoundBox.left != drawableOffset) {
                    drawableBoundBox.offset(drawableOffset - drawableBoundBox.left, 0)
                }
            }
        }
        super.onDraw(canvas)
    }

    fun setButtonSize(size: Size) {
        // Setting the same size again does nothing, so styles and params are not re-applied.
        if (this.size == size) return
        this.size = size
        when (size) {
            Size.Large -> {
                outlineProvider = RoundViewOutlineProvider(8.getDp())
                setPadding(16.getDp(), paddingTop, 16.getDp(), paddingBottom)
                compoundDrawablePadding = 4.getDp()
                setTextAppearance(R.style.PICO_TextAppearance_Title_H4_125)
            }
            Size.Medium -> {
                outlineProvider = RoundViewOutlineProvider(8.getDp())
                setPadding(12.getDp(), paddingTop, 12.getDp(), paddingBottom)
                compoundDrawablePadding = 3.getDp()
                setTextAppearance(R.style.PICO_TextAppearance_Title_H5_125)
            }
            Size.Small -> {
                outlineProvider = RoundViewOutlineProvider(6.getDp())
                setPadding(8.getDp(), paddingTop, 8.getDp(), paddingBottom)
                compoundDrawablePadding = 2.getDp()
                setTextAppearance(R.style.PICO_TextAppearance_Label_L1)
            }
            Size.Higher -> {
                outlineProvider = RoundViewOutlineProvider(8.getDp())
                setPadding(16.getDp(), paddingTop, 16.getDp(), paddingBottom)
                compoundDrawablePadding = 4.getDp()
                setTextAppearance(R.style.PICO_TextAppearance_Title_H4_125)
            }
        }
        // This goes through the overridden setLayoutParams, which applies the same size rules a
        // second time with the same result.
        layoutParams?.let { params -> setLayoutParams(updateParamsBySize(params, size)) }
    }

    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        left?.let { ensureDrawableSize(it) }
        super.setCompoundDrawables(left, top, right, bottom)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) 1f else 0.3f
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        size?.let { updateParamsBySize(params, it) }
        super.setLayoutParams(params)
    }
}
