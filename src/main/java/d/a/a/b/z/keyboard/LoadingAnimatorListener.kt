/*
 * Per-frame listener that resets every dot of a LoadingView to the normal drawable and gives the
 * dot at the animated index the white drawable.
 */
package d.a.a.b.z.keyboard

import android.animation.ValueAnimator
import com.quasavex.assistantphone.R

class LoadingAnimatorListener(private val loadingView: LoadingView) : ValueAnimator.AnimatorUpdateListener  {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        loadingView.dotViews.forEach {
            it.background = loadingView.contextRef.get()?.resources?.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot)
            // Only values 0 to 2 highlight a dot, matching the three dots LoadingView adds; the
            // white drawable is set after each reset, so the indexed dot still ends white.
            if ((animation.animatedValue as Int) >= 0 && (animation.animatedValue as Int) <= 2) {
                loadingView.dotViews[(animation.animatedValue as Int)].background = loadingView.contextRef.get()?.resources?.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot_white)
            }
        }
    }
}
