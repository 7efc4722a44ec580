/*
 * Shows a horizontal bar split into labelled segments in proportion to clip durations, with a blue
 * fill for overall playback progress. setVideoSplit stores labels and durations and then builds
 * one rectangle per segment in a posted block. showCurPosition feeds the current playback
 * position, which selects the segment, updates the percentage and may report that playback is
 * done. A tap on a segment moves the selection and reports that segment's start time as a seek
 * position, so positions, durations and seeks all share the same unit.
 */
package com.quasavex.mrc.business.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.quasavex.assistantphone.R

@Suppress("unused")
class SplashVideoProgress : View {

    /**
     * Lazy because it needs the view's context; taps may move up to five times this distance.
     */
    private val mScaledTouchSlop by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context) : this(context, null)

    private var mCallback: Callback? = null
    private val mStartPoint = PointF()
    private var mTexts: ArrayList<String> = arrayListOf()
    private var mDurations: ArrayList<Int> = arrayListOf()

    /**
     * Sums durations 0 through index; with [3000, 2000, 5000], getTotal(0) is 3000, getTotal(1) is
     * 5000, getTotal() is 10000 and getTotal(-1) is 0, the start of the first segment.
     */
    private fun getTotal(index: Int = mDurations.size - 1): Int {
        var total = 0
        if (index < 0) {
            return total
        }
        for (i in 0..mDurations.size - 1) {
            if (i <= index) {
                total += mDurations[i]
            }
        }
        return total
    }

    private var mIndex = 0
    private var mProgress = 0f
    private var mWidth = 0
    private val mRectFs: ArrayList<RectF> = arrayListOf()
    private var mHeight = 0

    private val mPaint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    private val mTextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            strokeWidth = 4f
            color = Color.WHITE
            textSize = 26f
            textAlign = Paint.Align.CENTER
        }
    }


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray: TypedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(R.attr.svp_index, R.attr.svp_progress),
            defStyleAttr, 0
        )
        mIndex = typedArray.getInteger(0, 0)
        mProgress = typedArray.getFloat(1, 0f)
        typedArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

        initView(context, attrs, defStyleAttr)

    }

    /**
     * postInvalidate lets this redraw request come from any thread.
     */
    private fun onProgressChanged(progress: Float, total: Int) {
        mCallback?.onProgressChanged(progress, total)
        postInvalidate()
    }

    /**
     * The seek is reported only when the index actually changes, so tapping the current segment
     * sends nothing; the reported position is the segment's start time.
     */
    private fun setIndex(index: Int, notifySeek: Boolean) {
        if (mIndex != index) {
            mIndex = index
            if (notifySeek) {
                mCallback?.onSeekPosition(getTotal(index - 1))
            }
        }
    }

    /**
     * Repeated equal values trigger neither the callback nor a redraw.
     */
    private fun setProgress(progress: Float, total: Int) {
        if (mProgress != progress) {
            mProgress = progress
            onProgressChanged(mProgress, total)
            // Completion needs both 100 percent and the last segment being selected.
            if (mProgress >= 100 && mIndex == mDurations.size - 1) {
                mCallback?.onPlayDone()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn until setVideoSplit has run and its posted block has built the
        // rectangles.
        if (mRectFs.size == 0 || mTexts.size == 0) {
            return
        }

        canvas?.run {
            val lastIndex = mTexts.size - 1
            mPaint.color = Color.parseColor("#99000000")
            // Dark backdrop spanning the whole bar, up to the last segment's right edge.
            drawRect(
                0f, 0f, //left top
                mRectFs[lastIndex].right, mRectFs[lastIndex].bottom,
                mPaint
            )

            mPaint.color = Color.parseColor("#4B9EFF")
            // The fill is a percentage of the whole bar, not of the current segment: 60 on a 1000
            // px bar reaches 600 px.
            drawRect(
                0f, mRectFs[lastIndex].top,
                mRectFs[lastIndex].right * mProgress / 100f, mRectFs[lastIndex].bottom,
                mPaint
            )

            mPaint.color = Color.WHITE
            mPaint.strokeWidth = 3f
            // A separator at each segment's right edge, including the far right end.
            for (i in 0..mTexts.size - 1) {
                drawLine(
                    mRectFs[i].right, mRectFs[i].top,
                    mRectFs[i].right, mRectFs[i].bottom,
                    mPaint
                )
            }

            // baseline shift that centers the text vertically in each segment
            val offset = mTextPaint.fontMetrics.ascent.let {
                (mTextPaint.fontMetrics.descent - it) / 2 - mTextPaint.fontMetrics.descent
            }
            for (i in 0..mTexts.size - 1) {
                drawText(mTexts[i], mRectFs[i].centerX(), mRectFs[i].centerY() + offset, mTextPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        mHeight = measuredHeight
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returning true keeps the following events for this view, so ACTION_UP arrives.
            MotionEvent.ACTION_DOWN -> {
                mStartPoint[event.x] = event.y
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Only a near-stationary press counts as a tap; larger moves fall through to the
                // default handling.
                if (Math.abs(event.x - mStartPoint.x) <= mScaledTouchSlop * 5 &&
                    Math.abs(event.y - mStartPoint.y) <= mScaledTouchSlop * 5
                ) {
                    for ((index, rectF) in mRectFs.withIndex()) {
                        if (rectF.contains(event.x, event.y)) {
                            setIndex(index, true)
                            break
                        }
                    }
                    performClick()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun setCallback(callback: Callback) {
        mCallback = callback
    }

    /**
     * Labels and durations are matched by index, and both replace the previous split.
     */
    fun setVideoSplit(texts: Array<String>, durations: Array<Int>) {
        mTexts.clear()
        mTexts.addAll(texts)
        mDurations.clear()
        mDurations.addAll(durations)
        // Deferred with post, so the rectangles use mWidth and mHeight as they stand when the
        // block runs; with durations [3000, 2000, 5000] and width 1000, segment 1 spans 300 to
        // 500.
        post {
            mRectFs.clear()
            for (i in 0..durations.size - 1) {
                mRectFs.add(
                    RectF(
                        mWidth * getTotal(i - 1) * 1.0f / getTotal(), 0f,
                        mWidth * getTotal(i) * 1.0f / getTotal(), mHeight.toFloat()
                    )
                )
            }
            postInvalidate()
        }
    }

    fun showCurPosition(position: Int) {
        val total = getTotal()
        // Scans from the last segment down and selects the first whose start is at or before
        // position; position 6000 with the durations above selects index 2.
        for (i in mDurations.size - 1 downTo 0) {
            if (position >= getTotal(i - 1)) {
                setIndex(i, false)
                break
            }
        }
        // Progress is relative to the whole duration, so 6000 of 10000 gives 60.
        setProgress(position * 100f / total, total)
    }

    interface Callback {

        fun onProgressChanged(progress: Float, total: Int)

        fun onSeekPosition(seekPosition: Int)

        fun onPlayDone()
    }

}
