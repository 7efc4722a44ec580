/*
 * Animator listener that acts only when the animation ends. It sets the circle's outer and inner
 * target degrees to start plus delta and redraws; start, repeat and cancel callbacks do nothing.
 */
package app.sport.circle.anim

import android.animation.Animator
import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle

class AddDegreeAnimatorListener(
    private val circle: ColorfulProgressCircle,
    private val outerStart: Float,
    private val outerDelta: Float,
    private val innerStart: Float,
    private val innerDelta: Float
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        circle.outerDestDegree = outerStart + outerDelta
        // A negative result is clamped to zero, e.g. start 90 with delta -120 gives -30, which is
        // stored as 0.
        if (circle.outerDestDegree < 0) {
            circle.outerDestDegree = 0f
        }

        circle.innerDestDegree = innerStart + innerDelta
        if (circle.innerDestDegree < 0) {
            circle.innerDestDegree = 0f
        }
        circle.invalidate()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
