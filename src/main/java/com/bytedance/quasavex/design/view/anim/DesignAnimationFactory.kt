/*
 * Easing curves, durations and offsets for snackbar motion, plus a factory for unstarted float
 * animators that hold their view weakly.
 */
package com.bytedance.quasavex.design.view.anim

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

import com.bytedance.android.standard.tools.animation.CubicBezierInterpolator

import java.lang.ref.WeakReference

object DesignAnimationFactory {
    val motionEasingStandard = CubicBezierInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
    val motionEasingDecelerate = CubicBezierInterpolator(0.4f, 0.8f, 0.74f, 1.0f)
    val motionEasingAccelerate = CubicBezierInterpolator(0.26f, 0f, 0.6f, 0.2f)

    val motionEasingSnackBarEnter = CubicBezierInterpolator(0.10f, 0.8f, 0.5f, 1.0f)
    val motionEasingSnackBarExit = CubicBezierInterpolator(0.15f, 0.0f, 0.5f, 0.2f)

    val SNACKBAR_ENTER_DURATION = 180L
    val SNACKBAR_EXIT_DURATION = 120L

    /**
     * Raw values not passed through getDp, unlike BaseAnimation; the distance is 24 - 8 = 16.
     */
    val TRANSPORT_SMALL = 8f
    val TRANSPORT_BIG = 24f
    val TRANSPORT_DISTANCE = TRANSPORT_BIG - TRANSPORT_SMALL

    class RefViewValueAnimator(view: View) : ValueAnimator() {
        /**
         * Weak so a running animator does not keep the view alive; get() may return null once the
         * view is gone.
         */
        val viewRef = WeakReference(view)
    }


    /**
     * Runs 8f to 24f over 180 ms with the enter curve.
     */
    fun createSnackBarEnterAnimation(view: View): RefViewValueAnimator {
        return createSnackerBarAnimation(
            view,
            TRANSPORT_SMALL,
            TRANSPORT_BIG,
            SNACKBAR_ENTER_DURATION,
            motionEasingSnackBarEnter
        )
    }

    /**
     * Runs 24f back to 8f over 120 ms with the exit curve.
     */
    fun createSnackBarExitAnimation(view: View): RefViewValueAnimator {
        return createSnackerBarAnimation(
            view,
            TRANSPORT_BIG,
            TRANSPORT_SMALL,
            SNACKBAR_EXIT_DURATION,
            motionEasingSnackBarExit
        )
    }

    fun createSnackerBarAnimation(
        view: View,
        startValue: Float,
        endValue: Float,
        duration: Long,
        interpolator: Interpolator? = null
    ): RefViewValueAnimator {
        // The view is only stored, not animated; applying the values to it is left to the caller's
        // listeners.
        return RefViewValueAnimator(view).also {
            it.setFloatValues(startValue, endValue)
            it.duration = duration
            interpolator?.let { itor -> it.interpolator = itor }
        }
    }
}
