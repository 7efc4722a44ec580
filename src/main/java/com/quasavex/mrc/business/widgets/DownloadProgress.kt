/*
 * Draws a circular progress ring: a faint full circle with a round-capped arc over it that sweeps
 * clockwise from the top in proportion to a 0–100 value. The constructor reads colors, stroke
 * width and starting progress from styled attributes. onMeasure fixes the radius from the smaller
 * side, and onDraw builds the arc's oval from it. After inflation, progress changes only through
 * setProgress, which redraws the view.
 */
package com.quasavex.mrc.business.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.quasavex.assistantphone.R

@Suppress("unused")
class DownloadProgress : View {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    /**
     * Runs from the constructor body after the property initializers, so the defaults declared
     * below do not overwrite these styled values; getter indices are positions in the attribute
     * array, and styled progress is not range-checked.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.downloadProgress,
                R.attr.progressBgColor,
                R.attr.progressColor,
                R.attr.progressWidth
            ),
            defStyleAttr, 0
        )
        mProgressWidth = typedArray.getDimension(3, 20f)
        mProgress = typedArray.getFloat(0, 0f)
        mProgressBgColor = typedArray.getColor(1, Color.parseColor("#1FFFFFFF"))
        mProgressColor = typedArray.getColor(2, Color.parseColor("#C4C4C4"))
        typedArray.recycle()
    }

    /**
     * Lazy, so strokeWidth takes mProgressWidth on first draw; later changes to mProgressWidth do
     * not reach the stroke.
     */
    private val mPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@DownloadProgress.mProgressWidth
            strokeCap = Paint.Cap.ROUND
        }
    }
    private val mOval: RectF = RectF()
    private var mLimit = 0f
    private var mProgress: Float = 0f
    var mProgressWidth: Float = 20f
    private var mProgressBgColor: Int = Color.parseColor("#1FFFFFFF")
    private var mProgressColor: Int = Color.parseColor("#C4C4C4")

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Inset by a full stroke width: a 100×80 view gives mLimit 40, and with width 20 the
        // radius is 20, so the stroke covers 10 to 30 from the center.
        val radius = mLimit - mProgressWidth
        if (radius <= 0) {
            return
        }
        // Set once, with the same inset as the circle so the arc lies on the ring; mLimit 40 and
        // width 20 give (20,20)-(60,60).
        if (mOval.isEmpty) {
            mOval[mProgressWidth, mProgressWidth, mLimit * 2 - mProgressWidth] =
                mLimit * 2 - mProgressWidth
        }
        mPaint.color = mProgressBgColor
        canvas?.drawCircle(mLimit, mLimit, radius, mPaint)
        mPaint.color = mProgressColor
        // 270 degrees is the top; progress 25 sweeps 90 degrees.
        canvas?.drawArc(mOval, 270f, 360 * mProgress / 100, false, mPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mLimit = minOf(measuredWidth, measuredHeight).toFloat() / 2
    }

    fun setProgress(progress: Float) {
        // Values outside 0–100 are dropped, keeping the previous progress.
        if (progress < 0 || progress > 100) {
            return
        }
        mProgress = progress
        invalidate()
    }

}
