/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the RecyclerView
 * and move more slowly per pixel. Only smoothScrollToPosition is changed; layout and instant
 * scrolls stay as in the base class.
 */
package com.bytedance.mediachooser.image.utils

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 使某个item可以滑到recyclerview的中间
 */
class CenterLayoutManager : LinearLayoutManager {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )


    /**
     * The state argument is not used. Each call builds a new scroller, so a call made during a
     * scroll starts a new scroll.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val linearSmoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }

    class CenterSmoothScroller(context: Context?) :
        LinearSmoothScroller(context) {
        /**
         * The snap preference is ignored and the result is the gap between the box centre and the
         * view centre. For example, a box from 0 to 1000 and a view from 100 to 300 give 500 - 200
         * = 300, which moves the view's centre to 500.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            return boxStart + (boxEnd - boxStart) / 2 -
                    (viewStart + (viewEnd - viewStart) / 2)
        }

        /**
         * The result is milliseconds per pixel. At 480 dpi, 150 / 480 = 0.3125 ms, so a 1000 px
         * scroll takes about 312 ms.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 150f / displayMetrics.densityDpi
        }
    }
}
