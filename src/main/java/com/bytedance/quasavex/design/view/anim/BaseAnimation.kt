/*
 * Shared easing curves and a factory for an unstarted float animator running from 8.getDp() to
 * 24.getDp(); callers attach update listeners and start it.
 */
package com.bytedance.quasavex.design.view.anim

import android.animation.ValueAnimator
import android.view.animation.Interpolator

import com.bytedance.android.standard.tools.animation.CubicBezierInterpolator
import com.bytedance.quasavex.design.ext.getDp

object BaseAnimation {
    val motionEasingStandard = CubicBezierInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
    val motionEasingDecelerate = CubicBezierInterpolator(0.4f, 0.8f, 0.74f, 1.0f)
    val motionEasingAccelerate = CubicBezierInterpolator(0.26f, 0f, 0.6f, 0.2f)

    fun createBaseAnimation(
        duration: Long = 2400,
        interpolator: Interpolator? = null
    ): ValueAnimator {
        return ValueAnimator.ofFloat(8.getDp().toFloat(), 24.getDp().toFloat()).also {
            it.duration = duration
            // A null interpolator leaves the animator's default easing in place.
            interpolator?.let { itor -> it.interpolator = itor }
        }
    }
}
