/*
 * Per-frame listener that writes the animator's current value as the view's layout height and
 * requests layout. An animator producing non-Int values makes the cast throw.
 */
package app.anim

import android.animation.ValueAnimator
import android.view.View

internal class HeightUpdater(
        private val windowView: View,
        private val startheight: Int,
        private val endheight: Int,
        private val duration: Long,
        private val callback: AnimationUtils2.AnimationCallback?
)  : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value: Int = animation?.animatedValue as Int
        windowView.layoutParams.height = value
        windowView.requestLayout()
    }

}
