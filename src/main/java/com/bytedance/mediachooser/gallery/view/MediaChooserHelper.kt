/*
 * Animates a cell's number indicator in and out. Showing makes it visible and scales it up from
 * zero to 1.3, then back to 1.0. Hiding shrinks it to zero and then sets it GONE. Each call first
 * clears any running animation, so a new toggle replaces the old one.
 */
package com.bytedance.mediachooser.gallery.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import com.bytedance.android.standard.tools.ui.UIUtils

object MediaChooserHelper {

    fun showNumIndicatorAnimation(numIndicator: View?, isShow:Boolean) {
        if (isShow) {
            UIUtils.clearAnimation(numIndicator)
            UIUtils.setViewVisibility(numIndicator, View.VISIBLE)
            val first =
                ScaleAnimation(0f, 1.3f, 0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            first.interpolator = DecelerateInterpolator()
            first.duration = 100
            numIndicator?.startAnimation(first)
            val second =
                ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            second.interpolator = DecelerateInterpolator()
            second.duration = 100
            second.fillAfter = true
            // The second stage starts only when the first 100 ms grow ends, so the whole pop takes
            // about 200 ms and ends at scale 1.0.
            first.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    numIndicator?.startAnimation(second)
                }
            })

        } else {
            UIUtils.clearAnimation(numIndicator)
            val hide =
                ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            hide.interpolator = DecelerateInterpolator()
            hide.duration = 160
            // fillAfter keeps the view at scale zero until the end callback sets it GONE.
            hide.fillAfter = true
            numIndicator?.startAnimation(hide)
            hide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // The view is hidden only if this hide is still its current animation. If a
                    // show has started since, getAnimation returns another animation and the view
                    // stays visible.
                    if (numIndicator?.getAnimation() === hide) {
                        UIUtils.setViewVisibility(numIndicator, View.GONE)
                    }
                }
            })
        }
    }
}
