/*
 * Measures the finger's vertical speed when it lifts off a GridView and tells a SpeedListener when
 * the grid starts a fling faster than half the platform's maximum fling velocity. It also tells
 * the listener whenever scrolling comes to rest. The touch listener records the speed on
 * ACTION_UP, and the scroll listener reads it when the state changes to FLING. The check therefore
 * depends on the lift-off touch event arriving before the fling state change. Both listeners are
 * installed in init and replace any the grid already had.
 */
package com.bytedance.mediachooser.helper

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.AbsListView
import android.widget.GridView
import com.bytedance.common.utility.Logger
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class MediaChooserGridViewSpeedHelper(context: Context, gridView: GridView, val speedListener: SpeedListener) {
    val context = context
    private val velocityTracker = VelocityTracker.obtain()
    private var scrollPointerId: Int = -1

    private var yVelocity = 0F
    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
    private val maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity
    /**
     * Example: with a maximum fling velocity of 8000 px/s, a fling counts as violent only above
     * 4000 px/s.
     */
    private val speedLimit = maxFlingVelocity / 2

    private val onTouchListener: View.OnTouchListener = View.OnTouchListener { v, event ->
        if (event == null) return@OnTouchListener false
        var isStartTrack = false
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                velocityTracker.addMovement(event)
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                // The value is in pixels per second, capped at maxFlingVelocity and taken as
                // absolute, so upward and downward flings are compared alike.
                yVelocity = abs(velocityTracker.getYVelocity(scrollPointerId))
                isStartTrack = true
            }
            MotionEvent.ACTION_DOWN -> {
                velocityTracker.clear()
                yVelocity = 0F
                scrollPointerId = event.getPointerId(0)
            }

        }
        // The UP event was already added above, so skipping it here avoids adding it twice.
        if (!isStartTrack) velocityTracker.addMovement(event)
        // Returning false leaves the event to the grid, so its normal scrolling is not affected.
        return@OnTouchListener false
    }

    private val scrollListener: AbsListView.OnScrollListener = object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                speedListener.onIdle()
            }
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                Logger.i(TAG, "speed $yVelocity")
                if (yVelocity >speedLimit) {
                    Logger.i(TAG, "onViolentFling $yVelocity")
                    speedListener.onViolentFling()
                }

            }


        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

        }

    }

    init {
        gridView.setOnTouchListener(onTouchListener)
        gridView.setOnScrollListener(scrollListener)
    }

    interface SpeedListener {
        fun onViolentFling()
        fun onIdle()
    }

    companion object {
        private const val TAG = "MediaChooserGridViewSpeedHelper"
    }
}
