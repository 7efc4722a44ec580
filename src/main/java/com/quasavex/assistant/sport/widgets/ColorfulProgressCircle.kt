/*
 * Draws two concentric progress rings, each a full background circle with a sweep-gradient arc on
 * top and round dots at the arc's ends. Sizes and colours come from XML attributes read once in
 * init. onMeasure must run before drawing, because it fixes the diameter and the stroke widths.
 * onDraw passes outerDestDegree and innerDestDegree to drawRing, which fills a shared rect and
 * shared paints and calls drawDot for the end caps. Angles are clockwise from twelve o'clock, and
 * values above 360 wrap so that the arc head sits at degree minus 360.
 */
package com.quasavex.assistant.sport.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import app.utils.dpToPxCompat
import com.quasavex.assistantphone.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class ColorfulProgressCircle(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object {
        const val UNSET_VALUE = 0
        /**
         * Fills a circle as wide as the stroke, centred on the ring's centre line at `degree`. It
         * subtracts 90 because canvas angles start at three o'clock. For example, degree 90 gives
         * radian 0, which puts the dot at the ring's rightmost point. It sits in the companion, so
         * it takes the view as a parameter to reach its private paints.
         */
        private fun drawDot(
            circle: ColorfulProgressCircle, canvas: Canvas?, rect: RectF,
            radius: Float, degree: Float, color: Int, shadow: Boolean = false,
        ) {
            if (shadow) {
                //绘制底部阴影
                val shadowDegree = 5
                // The shadow is centred 5 degrees further along than the dot, so it peeks out past
                // the dot's leading side.
                val radian = (degree - 90 + shadowDegree) * Math.PI / 180
                val x = rect.left + rect.width() / 2.0F + radius * cos(radian)
                val y = rect.top + rect.height() / 2.0F + radius * sin(radian)
                // A new radial shader is built on every call, fading the shadow colours out to the
                // dot's edge; null positions spread the three colours evenly.
                val shader =
                    RadialGradient(x.toFloat(),
                        y.toFloat(),
                        circle.arcWidth / 2.0F,
                        circle.shadowColors,
                        null,
                        Shader.TileMode.CLAMP)
                circle.dotShaderPaint.shader = shader
                canvas?.drawCircle(x.toFloat(),
                    y.toFloat(),
                    circle.arcWidth / 2.0F,
                    circle.dotShaderPaint)
            }
            val radian = (degree - 90) * Math.PI / 180
            // fillPaint is shared, so each dot sets its own colour just before drawing.
            circle.fillPaint.color = color
            val x = rect.left + rect.width() / 2.0F + radius * cos(radian)
            val y = rect.top + rect.height() / 2.0F + radius * sin(radian)
            canvas?.drawCircle(x.toFloat(),
                y.toFloat(),
                circle.arcWidth / 2.0F,
                circle.fillPaint)
        }
    }

    //是否初始动画进入
    val animationEnabled: Boolean

    //弧的宽度
    private var arcWidth: Float
    //两个弧之间的间隔
    private var circleSpace: Float

    //渐变色外圈
    private val outerCircleStartColor: Int
    private val outerCircleEndColor: Int
    private val outerCircleBgColor: Int
    private val outerColors: IntArray
    //渐变色内圈
    private val innerCircleStartColor: Int
    private val innerCircleEndColor: Int
    private val innerCircleBgColor: Int
    private val innerColors: IntArray

    /**
     * Reused by both rings on every frame; drawRing resets it before each use.
     */
    private val arcRect = RectF()

    //圆的直径
    private var diameter: Float = 0.0F

    //渐变色，Shader
    private var gradientMatrix: Matrix = Matrix()
    private val progressPaint = Paint()
    private val fillPaint = Paint()
    private val dotShaderPaint = Paint()

    //底层环的画笔
    private val ringPaint = Paint()

    //阴影
    private var shadowColors = intArrayOf()

    //动画
    val animator = ValueAnimator.ofFloat(0.0F, 1.0F)
    /**
     * Sweep in degrees. 0 draws only the background ring; above 360 draws a full ring whose head
     * sits at degree minus 360.
     */
    var outerDestDegree: Float = 0.0F
    var innerDestDegree: Float = 0.0F

    init {
        val ta = context
            .obtainStyledAttributes(attrs,
                R.styleable.ColorfulProgressCircle)
        // The defaults are an 8dp stroke and a 2dp gap between the rings.
        animationEnabled = ta.getBoolean(R.styleable.ColorfulProgressCircle_animate, false)
        arcWidth = ta
            .getDimension(R.styleable.ColorfulProgressCircle_arcWidth,
                dpToPxCompat(context, 8.0F))
        circleSpace = ta
            .getDimension(R.styleable.ColorfulProgressCircle_circleSpace,
                dpToPxCompat(context, 2.0F))

        outerCircleStartColor = ta
            .getColor(R.styleable.ColorfulProgressCircle_outCircleStartColor,
                resources.getColor(R.color.outer_circle_start, null))
        outerCircleEndColor = ta
            .getColor(R.styleable.ColorfulProgressCircle_outCircleEndColor,
                resources.getColor(R.color.outer_circle_end, null))
        outerCircleBgColor = ta
            .getColor(R.styleable.ColorfulProgressCircle_outCircleBgColor,
                resources.getColor(R.color.outer_circle_bg, null))
        // Order matters: index 0 is the gradient start and start-dot colour, and index 1 is the
        // gradient end and end-dot colour.
        outerColors = intArrayOf(outerCircleStartColor, outerCircleEndColor)

        innerCircleStartColor = ta
            .getColor(R.styleable.ColorfulProgressCircle_innerCircleStartColor,
                resources.getColor(R.color.inner_circle_start, null))
        innerCircleEndColor = ta
            .getColor(R.styleable.ColorfulProgressCircle_innerCircleEndColor,
                resources.getColor(R.color.inner_circle_end, null))
        innerCircleBgColor = ta
            .getColor(R.styleable.ColorfulProgressCircle_innerCircleBgColor,
                resources.getColor(R.color.inner_circle_bg, null))
        innerColors = intArrayOf(innerCircleStartColor, innerCircleEndColor)

        ta.recycle()

        //初始化各种画笔等资源
        progressPaint.style = Paint.Style.STROKE
        progressPaint.isAntiAlias = true

        fillPaint.style = Paint.Style.FILL
        fillPaint.isAntiAlias = true

        ringPaint.style = Paint.Style.STROKE
        ringPaint.isAntiAlias = true

        shadowColors = intArrayOf(resources.getColor(R.color.black_50, null),
            resources.getColor(R.color.black_25, null),
            resources.getColor(R.color.black_5, null))
    }

    /**
     * `radius` is an inset from the view's top-left corner, not a radius. The real centre-line
     * radius is diameter/2 minus the inset. For example, with diameter 200 and arcWidth 8, the
     * outer inset 4 gives radius 96, and the inner inset 14 gives radius 86, which leaves a 2px
     * gap between the strokes.
     */
    private fun drawRing(canvas: Canvas, colors: IntArray, ringColor: Int,
        radius: Float, degree: Float) {
        val angleOffset = -90.0F
        val inset = radius
        val diameter = diameter
        val circle = diameter / 2
        val circleRadius = circle - inset
        //圆
        arcRect.set(inset, inset, diameter - inset, diameter - inset)
        ringPaint.color = ringColor
        canvas.drawArc(arcRect, 0.0F, 360.0F, false, ringPaint)

        // Only an exact zero stops here, after the background ring.
        if (degree.compareTo(0.0F) == 0) return

        //弧
        val positions = floatArrayOf(0.0F, degree / 360.0F)
        if (degree > 360.0F) positions[1] = 1.0F
        val sweep = SweepGradient(circle, circle, colors, positions)

        // Rotate the shader so that it starts where the ring starts
        if (degree > 360.0F) {
            gradientMatrix.setRotate((degree - 360) + (angleOffset), circle, circle)
        } else {
            gradientMatrix.setRotate(angleOffset, circle, circle)
        }

        sweep.setLocalMatrix(gradientMatrix)
        progressPaint.shader = sweep

        // Draw
        if (degree <= 360.0F) {
            // 起始点
            drawDot(this, canvas, arcRect, circleRadius, 0.0F, colors[0])
            canvas.drawArc(arcRect, angleOffset, degree, false, progressPaint)
        } else {
            // When wrapped, the full circle begins at the head angle, so the gradient seam lies
            // under the end dot.
            canvas.drawArc(arcRect, (degree - 360) + (angleOffset), 360.0F, false, progressPaint)
        }

        // 结束点
        drawDot(this, canvas, arcRect, circleRadius, degree, colors[1])
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The outer inset is half a stroke, so the stroke touches the edge. The inner inset adds
        // one stroke plus the gap.
        val outerRadius = arcWidth / 2.0F
        val innerRadius = arcWidth / 2.0F + (circleSpace + arcWidth)

        drawRing(canvas, outerColors, outerCircleBgColor, outerRadius, outerDestDegree)
        drawRing(canvas, innerColors, innerCircleBgColor, innerRadius, innerDestDegree)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //计算直径
        diameter = min(measuredWidth, measuredHeight).toFloat()
        progressPaint.strokeWidth = arcWidth
        ringPaint.strokeWidth = arcWidth
    }
}
