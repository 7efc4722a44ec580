/*
 * Animator listener that forwards animation start and end to an optional
 * AnimationUtils2.AnimationCallback; with a null callback, both events are ignored.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ViewCallbackAnimatorListener(
        private val windowView: View,
        private val startheight: Int,
        private val endheight: Int,
        private val duration: Long,
        private val startDrawable: Int,
        private val callback: AnimationUtils2.AnimationCallback?
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        callback?.onStart()
    }

    /**
     * The end event also follows a cancel, so onEnd is reported for cancelled animations.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        callback?.onEnd()
    }
}
