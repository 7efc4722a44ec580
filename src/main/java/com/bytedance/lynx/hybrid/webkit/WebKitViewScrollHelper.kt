package com.bytedance.lynx.hybrid.webkit

import android.view.MotionEvent
import androidx.core.view.MotionEventCompat
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import kotlin.math.max

internal class WebKitViewScrollHelper(private val view: WebKitView) {
    private var childHelper = NestedScrollingChildHelper(view)

    init {
        // Nested scrolling is on from construction until setNestedScrollingEnabled(false).
        childHelper.isNestedScrollingEnabled = true
    }

    fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled()
    }

    fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    /**
     * The following methods in the NestedScrollingChild interface are relatively standard
     * and do not need significant modifications.
     */
    fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

    /**
     * The [consumed] and [offsetInWindow] arrays are as usual.
     * The return value signals whether any ancestor of this view handled this call.
     */
    fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?):
            Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    /**
     * The [offsetInWindow] array is as usual. The return value signals whether any ancestor
     * of this view handled this call.
     */
    fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, offsetInWindow
        )
    }

    // Last touch Y, corrected by the nested scroll offset in the window.
    private var lastYMotion = 0

    /**
     * Handles scrolling in response to a "touch" event.
     *
     * @param event The motion event.
     */
    fun onTouchEvent(event: MotionEvent): Boolean? {
        // Masking drops the pointer-index bits, so every pointer's up or down maps to the plain
        // action.
        val action = MotionEventCompat.getActionMasked(event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                lastYMotion = event.y.toInt()
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                val y = event.y.toInt()

                // The user is scrolling the view ("finger scrolling"). We
                // first allow our ancestors, then ourselves, and finally our
                // descendants to consume the scroll offset.

                var dy = lastYMotion - y
                if (dispatchNestedPreScroll(0, dy, consumed, offsetInWindow)) {
                    dy -= consumed[1]
                    // Shifts the event by how far the view moved in the window, keeping later
                    // coordinates consistent.
                    event.offsetLocation(0f, offsetInWindow[1].toFloat())
                }

                lastYMotion = y - offsetInWindow[1]

                // Start of our own scrolling logic
                val oldY = view.scrollY
                // Clamps at the top. With oldY 10 and dy -30, newScrollY is 0, dyConsumed -10 and
                // dyUnconsumed -20. The view is not scrolled here; this only splits what is
                // reported.
                val newScrollY = max(0, oldY + dy)
                val dyConsumed: Int = newScrollY - oldY
                val dyUnconsumed = dy - dyConsumed
                // End of our own scrolling logic

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, offsetInWindow)) {
                    lastYMotion -= offsetInWindow[1]
                    if (offsetInWindow[1] != 0) {
                        event.offsetLocation(0f, offsetInWindow[1].toFloat())
                        // True only when the parent's shift matches the leftover distance; every
                        // other path returns null.
                        if (Math.abs(offsetInWindow[1]) == Math.abs(dyUnconsumed)) {
                            return true
                        }
                    }
                }
                return null
            }
            else -> {
                // Up, cancel and any other action end the nested scroll.
                stopNestedScroll()
                return null
            }
        }
        return null
    }

    /**
     * Reused on every move to avoid allocation; both dispatch calls overwrite them.
     */
    private val consumed = IntArray(2)
    private val offsetInWindow = IntArray(2)

    fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }
}
