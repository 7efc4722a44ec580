/*
 * Draws a fixed 60 dp record control: a translucent ring around a red dot when idle, or a red
 * rounded square while recording. Sizes, rectangles and paints are computed once in the
 * constructor, and onMeasure always reports that fixed size. onRecordClick flips the state,
 * reports it to the registered callback and redraws; the initial state comes from the isRecord
 * attribute.
 */
package com.quasavex.mrc.business.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.MainThread

import com.quasavex.assistantphone.R

import app.util.screen.ScreenUtils

class RecordButton : View {

    private val mColorRed = Color.parseColor("#E42B17")
    private val mColorWhiteHalf = Color.parseColor("#B3E4E4E4")
    private val mRectF: RectF = RectF()
    private val mOval: RectF = RectF()
    private var mWidth = 0
    private var mHeight = 0
    private var mLineWidth = 0f
    private var mRadius = 0f
    private var isRecord = false

    constructor(context: Context) : this(context, null)

    private fun dp2px(dp: Int): Int {
        return ScreenUtils.dpToPx(dp.toFloat()).toInt()
    }

    /**
     * Called from the constructor body, which runs after all property initializers, so the color
     * fields are ready before the paints use them.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.isRecord),
            defStyleAttr, 0
        )
        isRecord = typedArray.getBoolean(0, false)
        typedArray.recycle()
        // Width and height are the same 60 dp, so the center is at 30 dp on both axes.
        mWidth = dp2px(60)
        mHeight = mWidth
        mLineWidth = dp2px(4).toFloat()
        mRadius = dp2px(22).toFloat()
        // A 20 dp square centered in the view, drawn only in the recording state.
        mRectF.set(
            mWidth / 2.toFloat() - dp2px(10),
            mHeight / 2.toFloat() - dp2px(10),
            mWidth / 2.toFloat() + dp2px(10),
            mHeight / 2.toFloat() + dp2px(10)
        )
        mOval.set(mLineWidth, mLineWidth, mWidth - mLineWidth, mWidth - mLineWidth)
        mLinePaint = Paint()
        mLinePaint.isAntiAlias = true
        mLinePaint.color = mColorWhiteHalf
        mLinePaint.style = Paint.Style.STROKE
        mLinePaint.strokeWidth = mLineWidth

        mPaint = Paint()
        mPaint.isAntiAlias = true
        mPaint.color = mColorRed
    }

    /**
     * Assigned in initView, so they are set before any draw.
     */
    private lateinit var mLinePaint: Paint
    private lateinit var mPaint: Paint

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        initView(context, attrs, defStyleAttr)

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            // The outer ring is drawn at mRadius + mLineWidth / 2. With a 4 dp stroke, it spans 24 ± 2
            // dp, which stays inside the 30 dp half-size.
            drawCircle(mWidth / 2f, mHeight / 2f, mRadius + mLineWidth / 2, mLinePaint)
            // The rounded square uses a 4 dp corner radius; the idle dot has radius 20 dp, leaving
            // a 2 dp gap to the ring's inner edge at 22 dp.
            if (isRecord) {
                drawRoundRect(mRectF, mLineWidth, mLineWidth, mPaint)
            } else {
                drawCircle(mWidth / 2f, mHeight / 2f, mRadius - mLineWidth / 2, mPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever the measure specs allow with the fixed 60 dp size.
        setMeasuredDimension(mWidth, mHeight)
    }

    private var mCallback: Callback? = null

    @MainThread
    fun onRecordClick() {
        // The callback receives the new state before the redraw; without a callback the state
        // still toggles.
        isRecord = !isRecord
        mCallback?.onRecordChanged(isRecord)
        invalidate()
    }

    fun setRecordButtonCallback(callback: Callback) {
        mCallback = callback
    }

    interface Callback {
        fun onRecordChanged(isRecoding: Boolean)
    }
}
