/*
 * Per-frame listener that maps the animated value linearly onto the circle's outer and inner
 * target degrees (value times scale plus offset). It clamps each result at zero and then redraws.
 */
package app.sport.circle.anim

import android.animation.ValueAnimator
import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle

class OffsetDegreeUpdateListener(
    private val circle: ColorfulProgressCircle,
    private val outerOffset: Float,
    private val outerScale: Float,
    private val innerOffset: Float,
    private val innerScale: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        circle.outerDestDegree = value * outerScale + outerOffset
        // E.g. value 0.5, scale 200 and offset -150 give -50, which becomes 0.
        if (circle.outerDestDegree < 0) {
            circle.outerDestDegree = 0f
        }

        circle.innerDestDegree = value * innerScale + innerOffset
        if (circle.innerDestDegree < 0) {
            circle.innerDestDegree = 0f
        }
        circle.invalidate()
    }
}
