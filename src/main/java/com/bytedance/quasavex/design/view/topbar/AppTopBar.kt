/*
 * Lays out at most three children in one row: the left child starts at the left padding, the right
 * child ends at the right padding, and the center child is centered on the whole bar width. Each
 * child's slot comes from layout_topbar_component, read into LayoutParams. onMeasure checks the
 * slots and measures both sides first, each with at most half the content width. It then sizes the
 * center child from what the wider side leaves on both edges, and onLayout places every measured
 * child, centered vertically.
 */
package com.bytedance.quasavex.design.view.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.bytedance.quasavex.design.ext.getDp
import com.quasavex.assistantphone.R
import kotlin.math.min

class AppTopBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Only the XML constructor reads the slot, and it throws when the slot is missing. The two
     * programmatic constructors leave topBarComponent at -1, which matches no slot, so such a
     * child is neither measured nor placed.
     */
    class LayoutParams : ViewGroup.MarginLayoutParams {

        companion object {
            const val COMPONENT_LEFT = 0
            const val COMPONENT_CENTER = 1
            const val COMPONENT_RIGHT = 2
        }

        var topBarComponent: Int = -1 // 组件

        constructor(context: Context, attributeSet: AttributeSet?) : super(
            context,
            attributeSet
        ) {
            val attrs = intArrayOf(R.attr.layout_topbar_component)
            val array = context.obtainStyledAttributes(attributeSet, attrs)
            topBarComponent = array.getInt(0, -1)
            array.recycle()
            if (topBarComponent == -1) {
                throw IllegalStateException("Cannot read topBarComponent value , make sure defined layout_topbar_component")
            }
        }

        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }

    init {
        // Left and right padding are always replaced by getDp(7), whatever the XML set; top and
        // bottom keep their values.
        setPadding(getDp(7), paddingTop, getDp(7), paddingBottom)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(params: ViewGroup.LayoutParams?): LayoutParams {
        return LayoutParams(params)
    }

    /**
     * Any other params type makes ViewGroup convert it through generateLayoutParams(params), and
     * the result has topBarComponent -1.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * onMeasure has already rejected duplicate slots, so the first match per slot is the only one.
     * Positions are relative to this view, whose width is right - left.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val leftChild = children.firstOrNull {
            (it.layoutParams as LayoutParams).topBarComponent == LayoutParams.COMPONENT_LEFT
        }
        val centerChild = children.firstOrNull {
            (it.layoutParams as LayoutParams).topBarComponent == LayoutParams.COMPONENT_CENTER
        }
        val rightChild = children.firstOrNull {
            (it.layoutParams as LayoutParams).topBarComponent == LayoutParams.COMPONENT_RIGHT
        }
        val height = bottom - top
        leftChild?.let {
            layoutChild(it, paddingLeft, height)
        }
        rightChild?.let {
            // The right edge meets the right padding: width 360, paddingRight 20 and a child 80
            // wide give a left of 260.
            layoutChild(
                it,
                (right - left - paddingRight) - it.measuredWidth, height
            )
        }
        centerChild?.let {
            // Centered on the full width, ignoring padding and margins: width 360 and a child 100
            // wide give 130. Margins only shrink the center child during measuring.
            layoutChild(it, (right - left) / 2 - it.measuredWidth / 2, height)
        }
    }

    private fun layoutChild(child: View, left: Int, height: Int) {
        val params = child.layoutParams as LayoutParams
        // Centers in the full bar height, then shifts down by paddingTop and topMargin and up by
        // bottomMargin: height 56, child 24, paddingTop 0 and topMargin 4 give 20.
        val top =
            ((height - child.measuredHeight) / 2) + paddingTop + params.topMargin - params.bottomMargin
        child.layout(
            left, top, left +
                    child.measuredWidth, top + child.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop
        // These checks run on every measure pass, so a misconfigured layout fails at its first
        // measure.
        if (childCount > 3)
            throw IllegalStateException("AppTopBar Only support up to 3 direct child")
        var leftChild: View? = null
        var centerChild: View? = null
        var rightChild: View? = null
        children.forEach {
            val params = it.layoutParams as LayoutParams
            // A value outside the three slots matches no branch, so that child is skipped here and
            // in onLayout.
            when (params.topBarComponent) {
                LayoutParams.COMPONENT_LEFT -> {
                    if (leftChild != null)
                        throw IllegalStateException("already has a child mark as LEFT component")
                    leftChild = it
                }
                LayoutParams.COMPONENT_CENTER -> {
                    if (centerChild != null)
                        throw IllegalStateException("already has a child mark as CENTER component")
                    centerChild = it
                }
                LayoutParams.COMPONENT_RIGHT -> {
                    if (rightChild != null)
                        throw IllegalStateException("already has a child mark as RIGHT component")
                    rightChild = it
                }
            }
        }
        if (leftChild == null && rightChild == null && centerChild == null)
            throw IllegalStateException("Cannot find at least 1 component children check your layout_topbar_component ")
        // The bar's own size comes from View's default measuring, which takes the size offered
        // under AT_MOST or EXACTLY; children never change it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var leftAndRightWidth = 0
        leftChild?.let { child ->
            measureChildForLeftAndRight(
                widthSize,
                heightSize,
                child,
                heightMeasureSpec
            )
            leftAndRightWidth = Math.max(0, child.measuredWidth)
        }
        rightChild?.let { child ->
            measureChildForLeftAndRight(
                widthSize,
                heightSize,
                child,
                heightMeasureSpec
            )
            // leftAndRightWidth ends as the wider side's width, which is later reserved on both
            // sides of the center child.
            leftAndRightWidth = Math.max(leftAndRightWidth, child.measuredWidth)
        }
        centerChild?.let { child ->
            measureChildForCenter(
                widthSize,
                heightSize,
                child,
                leftAndRightWidth,
                heightMeasureSpec
            )
        }
    }

    private fun measureChildForLeftAndRight(
        widthSize: Int,
        heightSize: Int,
        child: View,
        heightMeasureSpec: Int
    ) {
        val layoutParams = child.layoutParams

        // 赋值宽度
        val widthMeasureSpec = if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ||
            layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            // Side children get at most half the content width.
            MeasureSpec.makeMeasureSpec(widthSize / 2, MeasureSpec.AT_MOST)
        } else {
            // A fixed width is capped at half: content width 340 and width 200 give exactly 170.
            MeasureSpec.makeMeasureSpec(min(widthSize / 2, layoutParams.width), MeasureSpec.EXACTLY)
        }

        child.measure(widthMeasureSpec, getChildHeightMeasureSpec(child, heightSize, heightMeasureSpec))
    }

    private fun measureChildForCenter(
        widthSize: Int,
        heightSize: Int,
        child: View,
        leftAndRightWidth: Int,
        heightMeasureSpec: Int
    ) {
        // Reserving the wider side on both edges keeps a centered child clear of both sides:
        // content width 340 and a widest side of 100 leave 140.
        val maxAvailableWidth = (widthSize - leftAndRightWidth * 2)
        val params = child.layoutParams as LayoutParams
        // 设置默认
        params.marginEnd = Math.max(params.marginEnd, getDp(4))
        params.marginStart = Math.max(params.marginStart, getDp(4))

        // Both margins become the larger one: start 6 and end 10 both become 10, and with 140
        // available the child may then use 120.
        if (params.marginEnd != params.marginStart) {
            params.marginEnd = Math.max(params.marginEnd, params.marginStart)
            params.marginStart = params.marginEnd
        }
        // 计算Margin
        val usedMarginWidth = params.marginStart + params.marginEnd
        // 赋值宽度
        val childMaxWidth = maxAvailableWidth - usedMarginWidth
        val widthMeasureSpec = if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT ||
            params.width == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            MeasureSpec.makeMeasureSpec(childMaxWidth, MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(min(childMaxWidth, params.width), MeasureSpec.EXACTLY)
        }
        val exactWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(childMaxWidth, MeasureSpec.EXACTLY)

        child.measure(
            widthMeasureSpec,
            getChildHeightMeasureSpec(child, heightSize, heightMeasureSpec)
        )
    }

    /**
     * MATCH_PARENT gets exactly the content height, the bar height minus vertical padding, with no
     * margin subtracted. Other heights go through getChildMeasureSpec, which subtracts vertical
     * padding and margins from the bar's spec.
     */
    private fun getChildHeightMeasureSpec(
        child: View,
        heightSize: Int,
        heightMeasureSpec: Int
    ): Int {
        val params = child.layoutParams as LayoutParams
        val heightMeasureSpec1 = if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(
                heightSize,
                MeasureSpec.EXACTLY
            )
        } else {
            getChildMeasureSpec(
                heightMeasureSpec,
                (paddingTop + paddingBottom + params.topMargin + params.bottomMargin),
                params.height
            )
        }
        return heightMeasureSpec1
    }
}
