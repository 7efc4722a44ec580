/*
 * Per-frame listener for an Int-valued colour animation. Each frame it rebuilds the view
 * background as a GradientDrawable in the current colour; frames whose value is not an Int are
 * ignored.
 */
package app.anim

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

internal class CornerRadiusUpdater(
        private val windowView: View,
        private val startheight: Int,
        private val endheight: Int,
        private val duration: Long,
        private val startDrawable: Int,
        private val callback: AnimationUtils2.AnimationCallback?
)  : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation?.animatedValue
        if (value is Int) {
            val drawable = GradientDrawable()

            val backgroundDrawable: Drawable = windowView.context.resources.getDrawable(startDrawable)
            // Radii come from the startDrawable resource only when it is a GradientDrawable with
            // radii set. Otherwise AnimationUtils2.cornerRadii supplies them, and if that is null
            // too, the background is left unchanged.
            val radii = (backgroundDrawable as? GradientDrawable)
                    ?.cornerRadii
            (radii ?: AnimationUtils2.cornerRadii(windowView.context))?.let {
                drawable.cornerRadii = it
                drawable.setColor(value)
                windowView.background = drawable
            }
        }
    }

}
