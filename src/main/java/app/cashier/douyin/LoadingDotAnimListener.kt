/*
 * Drives the three loading dots. On each animator update it resets every dot to the plain
 * drawable, then puts the white drawable on the dot matching the current value when it lies in
 * 0..2.
 */
package app.cashier.douyin

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.quasavex.assistantphone.R

class LoadingDotAnimListener(
    private val page: DouyinCashierPage,
    private val dots: List<View>,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        for (dot in dots) {
            val d = page.activity!!.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot)
            (dot as android.widget.ImageView).background = d
            // For 3, the value reached at each cycle's end and after end(), every dot stays plain.
            val index = animator.animatedValue as Int
            if (index in 0..2) {
                val d2 = page.activity!!.resources.getDrawable(R.drawable.cj_pay_dy_brand_loading_dot_white)
                (dots[index] as ImageView).background = d2
            }
        }
    }
}
