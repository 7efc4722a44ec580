/*
 * Per-frame listener that sets the circle's outer and inner target degrees to the animated value
 * times each scale, then redraws; unlike the offset listener, it does not clamp the results.
 */
package app.sport.circle.anim

import android.animation.ValueAnimator
import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle

class ScaleDegreeUpdateListener(
    private val circle: ColorfulProgressCircle,
    private val outerScale: Float,
    private val innerScale: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val value = animation.animatedValue as Float
        circle.outerDestDegree = value * outerScale

        circle.innerDestDegree = value * innerScale

        circle.invalidate()
    }
}
