/*
 * Draws a verification code as a fixed row of maxLength cells instead of normal EditText text.
 * Each cell gets a background drawable sized charWidth by charHeight. Each typed character is
 * centred in its cell, and an optional blinking cursor sits in the next empty cell. A hint is
 * drawn only while the field is empty. CursorBlinkTask reposts itself every 500 ms and invalidates
 * the view, and each onDraw flips cursorBlinkOn, so the cursor appears on alternate draws.
 * Attach/detach, window focus, focus and text changes start or stop that task through its
 * cancelled flag. Filling every cell stops the blink, hides the keyboard and notifies the
 * listener.
 */
package com.android.ttcjpaysdk.thirdparty.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatEditText
import com.quasavex.assistantphone.R
import common.ui.ktx.view.dp2px
import pay.sdk.core.base.utils.KeyboardUtils

class GaltaNorNewVerificationCodeEditText : AppCompatEditText {
    private var inputTextListener: TextChangeListener? = null
    /**
     * Also the number of cells drawn and the input length limit; defaults to 6.
     */
    private var maxLength = 6
    private var cursorDrawable: Drawable? = null
    /**
     * charWidth, charHeight and charSpacing start from dp defaults in the constructor, may be
     * overridden by attributes, and onMeasure can replace charWidth and charHeight again.
     */
    private var charWidth: Int
    private var charHeight: Int
    private var charSpacing: Int
    private var cursorVisible = false
    private var defaultCursorDrawable: Drawable? = null
    private var cursorResId = 0
    /**
     * Flipped on every onDraw call, so the cursor is drawn on every second frame.
     */
    private var cursorBlinkOn = false
    private var cursorBlinkTask: CursorBlinkTask? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs, 0
    ) {

        charSpacing = dp2px(16f, context)
        charWidth = dp2px(50f, context)
        charHeight = dp2px(50f, context)

        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.GaltaNorNewVCCursorDrawable,
                R.attr.GaltaNorNewVCCursorVisible,
                R.attr.GaltaNorNewVCInputBg,
                R.attr.GaltaNorNewVCInputCount,
                R.attr.GaltaNorNewVCInputHeight,
                R.attr.GaltaNorNewVCInputSpace,
                R.attr.GaltaNorNewVCInputWidth
            )
        )
            .let {
                // getIndex returns the position in the attribute array passed above. Position 2
                // (the input background attribute) fills cursorDrawable, which onDraw paints as
                // each cell's background. Position 0 (the cursor drawable attribute) fills
                // cursorResId, which is used for the blinking cursor.
                repeat(it.indexCount) { index ->
                    val attrIndex = it.getIndex(index)
                    // indices refer to the positions in the attribute array above
                    when(attrIndex) {
                        3 -> maxLength = it.getInteger(attrIndex, maxLength)
                        2 -> cursorDrawable = it.getDrawable(attrIndex)
                        5 -> charSpacing = it.getDimensionPixelSize(attrIndex, charSpacing)
                        6 -> charWidth = it.getDimensionPixelSize(attrIndex, charWidth)
                        4 -> charHeight = it.getDimensionPixelSize(attrIndex, charHeight)
                        1 -> it.getBoolean(attrIndex, false).let { show ->
                            cursorVisible = show
                        }
                        0 -> cursorResId = it.getResourceId(attrIndex, 0)
                        else -> {
                            // do nothing for default value
                        }
                    }
                }
                it.recycle()

                // Fallback cursor when none was configured: a red GradientDrawable 1 dp wide and 0
                // high; onDraw sets its real height from the text layout line.
                if (cursorVisible && defaultCursorDrawable == null && cursorResId == 0) {
                    val gd = GradientDrawable()
                    gd.setColor(context.resources.getColor(R.color.cj_pay_color_red_fe2c55))
                    gd.setSize(dp2px(1f, context), 0)
                    defaultCursorDrawable = gd
                }

                // Installs a LengthFilter so input can never exceed the cell count; this replaces
                // any filters already present, and a negative value leaves them untouched.
                setMaxLength(maxLength)
                // A transparent background ensures that only the cells painted in onDraw are
                // visible.
                setBackgroundColor(0)
            }
    }

    private fun setMaxLength(maxLength: Int) {
        if (maxLength >= 0) {
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
    }

    /**
     * Reuses one task and removes any pending post before reposting, so repeated calls never start
     * parallel blink chains.
     */
    fun restartCursorBlink() {
        if (shouldShowCursor()) {
            if (cursorBlinkTask == null) {
                cursorBlinkTask = CursorBlinkTask()
            }
            removeCallbacks(cursorBlinkTask)
            postDelayed(cursorBlinkTask, CURSOR_BLINK_DELAY.toLong())
        } else {
            cursorBlinkTask?.let { removeCallbacks(it) }
        }
    }

    /**
     * The cursor is shown only when it is enabled, the view has focus and the selection is a
     * single collapsed caret.
     */
    fun shouldShowCursor(): Boolean {
        var displayCursor = false
        if (cursorVisible && isFocused) {
            val selectionStart = selectionStart
            if (selectionStart < 0) {
                return false
            }
            displayCursor = selectionEnd >= 0 && selectionStart == selectionEnd
        }
        return displayCursor
    }

    /**
     * Clears cancelled before restarting, because a task cancelled on detach would otherwise
     * return immediately from run.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (cursorBlinkTask != null) {
            cursorBlinkTask?.cancelled = false
        }
        restartCursorBlink()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (cursorBlinkTask != null && !cursorBlinkTask!!.cancelled) {
            removeCallbacks(cursorBlinkTask)
            cursorBlinkTask?.cancelled = true
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onDraw(canvas: Canvas) {

        if (cursorDrawable != null) {
            val textLength = editableText.length

            val count = canvas.save()
            // Paints every cell, marking the cell at the current text length as selected. For
            // example, with 2 characters and 6 cells, cell 2 is selected and the rest are enabled;
            // once all 6 are typed, no cell matches.
            for (i in 0 until maxLength) {
                cursorDrawable!!.bounds = Rect(0, 0, charWidth, charHeight)
                val state = IntArray(1)
                if (textLength == i) {
                    state[0] = android.R.attr.state_selected
                } else {
                    state[0] = android.R.attr.state_enabled
                }
                cursorDrawable!!.state = state
                cursorDrawable!!.draw(canvas)
                canvas.translate((charWidth + charSpacing).toFloat(), 0f)
            }
            canvas.restoreToCount(count)
        }

        val currentTextColor = currentTextColor
        val text = editableText
        val len = text.length
        var count = canvas.save()
        canvas.translate(0f, 0f)
        for (i in 0 until len) {
            // Centres each glyph horizontally in cell i. With charWidth 150 and spacing 48,
            // character 1 starts at 198 + 75 minus half its measured width.
            val inputEndX = paint.measureText(text[i].toString()) / 2f
            val fm = Paint.FontMetrics()
            paint.getFontMetrics(fm)

            paint.color = currentTextColor
            canvas.drawText(
                text[i].toString(),

                i * (charWidth + charSpacing) + charWidth / 2f - inputEndX,
                charHeight / 2f - (fm.top + fm.bottom).toFloat() / 2, paint
            )
        }
        canvas.restoreToCount(count)

        if (cursorVisible) {
            // Any invalidate, not just the blink task, toggles this state, so an extra redraw
            // shifts the blink phase.
            cursorBlinkOn = !cursorBlinkOn
            if (cursorBlinkOn) {
                // Loads the configured cursor resource lazily, and only once, on the first visible
                // blink.
                if (defaultCursorDrawable == null && cursorResId != 0) {
                    defaultCursorDrawable = context.getDrawable(cursorResId)
                }

                if (defaultCursorDrawable != null) {
                    val textLength = editableText.length

                    val displayTextLength = if (textLength <= 0) 0 else textLength

                    val saveCount = canvas.save()

                    // The cursor's height comes from the layout line holding selectionStart,
                    // extended by the drawable's own padding.
                    val line = layout.getLineForOffset(selectionStart)
                    val top = layout.getLineTop(line)
                    val bottom = layout.getLineBottom(line)

                    val rect = Rect()
                    defaultCursorDrawable!!.getPadding(rect)

                    defaultCursorDrawable!!.bounds =
                        Rect(0, top - rect.top, defaultCursorDrawable!!.intrinsicWidth, bottom + rect.bottom)

                    // Centres the cursor in the cell at index textLength. For example, with 2
                    // characters it sits at 2 × (charWidth + charSpacing) + charWidth / 2, minus
                    // half the cursor width.
                    val translationX =

                        displayTextLength * (charWidth + charSpacing) + charWidth / 2f - defaultCursorDrawable!!.intrinsicWidth / 2f
                    val translationY =
                        (charHeight - defaultCursorDrawable!!.bounds.height()) / 2f

                    canvas.translate(translationX, translationY)
                    defaultCursorDrawable!!.draw(canvas)

                    canvas.restoreToCount(saveCount)
                }
            }
        }

        // The hint is drawn at the left padding and centred over the whole view height, not inside
        // a cell.
        if (!TextUtils.isEmpty(hint) && TextUtils.isEmpty(text)) {
            count = canvas.save()
            paint.color = currentHintTextColor
            paint.style = Paint.Style.FILL

            val fm = Paint.FontMetrics()
            paint.getFontMetrics(fm)
            val baseline = (height - fm.bottom + fm.top) / 2 - fm.top
            canvas.drawText(hint, 0, hint.length, paddingLeft.toFloat(), baseline, paint)
            canvas.restoreToCount(count)
        }
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Only gaining focus restarts the blink; on focus loss the next task run sees
        // shouldShowCursor false and stops reposting.
        if (focused) {
            restartCursorBlink()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        var wSize = MeasureSpec.getSize(widthMeasureSpec)

        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var hSize = MeasureSpec.getSize(heightMeasureSpec)

        // With AT_MOST, the width is computed from the cells. Otherwise (EXACTLY or UNSPECIFIED),
        // charWidth is derived from the given size. For example, 1000 px with 6 cells and 48 px
        // spacing gives (1000 − 240) / 6 = 126 px per cell.
        if (wMode == MeasureSpec.AT_MOST) {
            wSize = charWidth * maxLength + (maxLength - 1) * charSpacing
        } else {
            charWidth = (wSize - (maxLength - 1) * charSpacing) / maxLength
        }
        if (hMode == MeasureSpec.AT_MOST) {
            hSize = charHeight.toInt()
        } else {
            charHeight = hSize
        }

        // Always reports EXACTLY sizes, overriding what super.onMeasure measured.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(wSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(hSize, MeasureSpec.EXACTLY)
        )
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (text == null) {
            return
        }
        // Reaching the cell count stops the blink, hides the keyboard and notifies the listener;
        // shorter text never reaches the listener.
        if (text.length >= maxLength) {

            if (cursorBlinkTask != null && !cursorBlinkTask!!.cancelled) {
                removeCallbacks(cursorBlinkTask)
                cursorBlinkTask!!.cancelled = true
            }

            KeyboardUtils.hideKeyboard(context)
            inputTextListener?.onTextChanged(text)
        } else if (text.length + 1 == maxLength) {

            if (lengthBefore == 1) {
                if (cursorBlinkTask != null) {
                    cursorBlinkTask!!.cancelled = false
                }
                restartCursorBlink()
            }
        }
    }

    /**
     * Losing window focus cancels the task, and regaining it clears the flag and restarts it.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            if (cursorBlinkTask != null) {
                cursorBlinkTask!!.cancelled = false
            }
            restartCursorBlink()
        } else {
            if (cursorBlinkTask != null && !cursorBlinkTask!!.cancelled) {
                removeCallbacks(cursorBlinkTask)
                cursorBlinkTask!!.cancelled = true
            }
        }
    }

    fun setOnInputTextListener(listener: TextChangeListener?) {
        inputTextListener = listener
    }

    interface TextChangeListener {
        fun onTextChanged(text: CharSequence)
    }

    /**
     * The cancelled flag stops a run that was already queued after cancellation. The task reposts
     * only while shouldShowCursor holds, and otherwise stops until restartCursorBlink is called
     * again.
     */
    inner class CursorBlinkTask : Runnable {
        var cancelled = false
        override fun run() {
            if (cancelled) {
                return
            }
            removeCallbacks(this)
            if (shouldShowCursor()) {
                if (layout != null) {
                    invalidate()
                }
                postDelayed(this, CURSOR_BLINK_DELAY.toLong())
            }
        }
    }

    companion object {
        private const val CURSOR_BLINK_DELAY = 500
    }
}
