/*
 * Animator listener that, only when the animation ends, sets the circle's outer and inner target
 * degrees to fixed values and redraws. The end state is then exact, whatever value the last update
 * frame left.
 */
package app.sport.circle.anim

import android.animation.Animator
import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle

class SetDegreeAnimatorListener(
    private val circle: ColorfulProgressCircle,
    private val outerDegree: Float,
    private val innerDegree: Float
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        circle.outerDestDegree = outerDegree
        circle.innerDestDegree = innerDegree
        circle.invalidate()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

}
