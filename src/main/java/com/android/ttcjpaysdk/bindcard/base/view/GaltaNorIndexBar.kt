/*
 * Draws a vertical strip of index labels in equal slots and lets a drag select one. onSizeChanged
 * and setIndex keep itemHeight and topOffset in step; onDraw uses them to place each label, and
 * onTouchEvent uses them to map a touch back to a slot. A selection updates the optional bubble
 * TextView, notifies the listener and redraws the circle behind the chosen label. Lifting the
 * finger fades the bubble out.
 */
package com.android.ttcjpaysdk.bindcard.base.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import com.quasavex.assistantphone.R

import app.util.CJPayViewUtils
import kotlin.math.floor

class GaltaNorIndexBar(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    @JvmField var indexArray: ArrayList<String> = ArrayList()
    @JvmField var onIndexChangedListener: OnIndexChangedListener? = null
    /**
     * -1 means nothing is selected; the value is not reset on release, so the circle stays on the
     * last chosen label.
     */
    var selectedIndex = -1
    @JvmField var selectedTextView: TextView? = null
    @JvmField val textPaint: Paint = Paint().apply {
        color = (context?.resources?.getColor(R.color.cj_pay_color_black_161823) ?: Color.parseColor("#161823"))
        textSize = CJPayViewUtils.dipToPx(12f, context)
        isAntiAlias = true
        isFakeBoldText = true
    }
    /**
     * Copies textPaint's size and bold settings and differs only in color, for the label drawn
     * over the circle.
     */
    @JvmField val selectedTextPaint: Paint = Paint(textPaint).apply {
        color = context?.resources?.getColor(R.color.cj_pay_color_white) ?: Color.parseColor("#FFFFFF")
    }

    @JvmField val circlePaint: Paint = Paint().apply {
        color = context?.resources?.getColor(R.color.cj_pay_color_black_161823) ?: Color.parseColor("#161823")
    }
    @JvmField var viewWidth = 0f
    @JvmField var viewHeight = 0f

    @JvmField var itemHeight = 0f

    @JvmField var topOffset = 0f

    interface OnIndexChangedListener {
        fun onIndexSelected(str: String)
    }

    fun getTextHeight(str: String): Float {
        val rect = Rect()
        textPaint?.getTextBounds(str, 0, str.length, rect)
        return rect.height().toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        if (indexArray.isEmpty()) {
            return
        }
        val measureText = viewWidth / 2.0f
        var index = 0
        for (str in indexArray) {
            val centerX: Float = measureText - (Rect().let {
                textPaint.getTextBounds(str, 0, str.length, it)
                it
            }.width() / 2.0f)
            // The baseline is the slot center plus half the text height, so the glyph sits
            // centered in its slot. The circle center subtracts that half again to land on the
            // slot center, with an 8dp radius.
            val sp = ((itemHeight / 2.0f) + (getTextHeight(str) / 2.0f) + (index * itemHeight)) + topOffset
            if (index == selectedIndex) {
                canvas.drawCircle((viewWidth / 2.0f), sp - (getTextHeight(str) / 2.0f), CJPayViewUtils.dipToPx(8.0f, context), circlePaint)
                canvas.drawText(str, centerX, sp, selectedTextPaint)
            } else {
                canvas.drawText(str, centerX, sp, textPaint)
            }
            index++
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        // Slot height is fixed at one 27th of the view height whatever the list size, and the list
        // is centered vertically. A height of 540 gives itemHeight 20, and 10 labels give
        // topOffset (540 - 200) / 2 = 170.
        itemHeight = (viewHeight * 1.0f) / 27
        topOffset = (viewHeight - (itemHeight * indexArray.size)) / 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // With the numbers above, y 215 maps to floor(45 / 20) = 2, the third label. y 160
                // gives -1 and y 400 gives 11; both are ignored by the range check, though the
                // event is still consumed.
                val y = floor((event.y - topOffset) / itemHeight).toInt()
                if (y in 0 until indexArray.size) {
                    // Cancelling a running fade and showing a GONE bubble at full alpha keeps the
                    // bubble on screen while dragging.
                    selectedTextView?.animate()?.cancel()
                    selectedTextView?.let { textView ->
                        if (textView.visibility == View.GONE) {
                            textView.alpha = 1.0f
                            textView.visibility = View.VISIBLE
                        }
                    }
                    selectedTextView?.text = indexArray[y]
                    onIndexChangedListener?.onIndexSelected(indexArray[y])
                    selectedIndex = y
                    invalidate()
                }
                return true
            }
            // Release or cancel fades the bubble over 500 ms and hides it when the fade ends; the
            // selection is left as it is.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val textView2 = selectedTextView
                if (textView2 != null) {
                    invalidate()
                    textView2.animate()?.apply {
                        alpha(0.0f)
                        duration = 500
                        setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                selectedTextView?.visibility = View.GONE
                            }
                        })
                    }
                }
                return true
            }
            else -> return true
        }

    }

    fun setIndex(indexStringArray: ArrayList<String>) {
        indexArray = indexStringArray
        // Before the first layout, viewHeight and itemHeight are 0, so topOffset stays 0 until
        // onSizeChanged recomputes it with the stored list.
        topOffset = (viewHeight - (itemHeight * indexStringArray.size)) / 2
        invalidate()
    }

    fun setOnIndexChangedListener(listener: OnIndexChangedListener?) {
        onIndexChangedListener = listener
    }

    fun setSelectedIndexTextView(textView: TextView?) {
        selectedTextView = textView
    }

}
