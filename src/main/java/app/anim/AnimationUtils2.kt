/*
 * Provides view, window and fragment-transition animations that share a 300 ms default duration
 * and one ease-style interpolator. Slide helpers go through animateProperty, which shows the view,
 * animates a named float property and hides the view after an exit. Overlay helpers go through
 * animateBackgroundColor. Fragment transitions pick enter and exit resources by type, and
 * HostInfo.animationResourceMap may override them. Exceptions while building an animator are
 * swallowed, so no callback fires then.
 */
package app.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentTransaction
import app.util.CJPayViewUtils
import app.tracking.HostInfo
import com.quasavex.assistantphone.R

object AnimationUtils2 {
    private const val ANIMATION_DURATION = 300L

    interface AnimationCallback {
        fun onStart()
        fun onEnd()
    }

    /**
     * Type 1 hands the transaction to CashierUtils.applyFragmentAddAnims. Types 2 (up in, down
     * out) and 3 (fade in, fade out) set the enter and exit resources. Any other type, or a null
     * transaction for types 2 and 3, leaves the transaction unchanged.
     */
    fun setFragmentAnimations(animationType: Int, fragmentTransaction: FragmentTransaction?) {
        if (animationType == 1) {
            CashierUtils.applyFragmentAddAnims(fragmentTransaction)
            return
        }
        val animResources = getAnimationResources(animationType)
        if (animResources != null && fragmentTransaction != null) {
            fragmentTransaction.setCustomAnimations(animResources[0], animResources[1])
        }
    }

    /**
     * Returns eight radii as x/y pairs in GradientDrawable's order: top-left, top-right,
     * bottom-right, bottom-left. The top two corners get dipToPx(8f) and the bottom two stay
     * square; a null context gives null.
     */
    fun cornerRadii(context: Context?): FloatArray? {
        return if (context == null) {
            null
        } else floatArrayOf(
            CJPayViewUtils.dipToPx(8f, context),
            CJPayViewUtils.dipToPx(8f, context),
            CJPayViewUtils.dipToPx(8f, context),
            CJPayViewUtils.dipToPx(8f, context),
            0f,
            0f,
            0f,
            0f
        )
    }

    /**
     * 上滑-下滑
     */
    fun slideVertical(v: View?, flag: Boolean, dp: Int, callback: AnimationCallback?) {
        // dp is used as the raw translationY value without conversion. flag true slides from dp to
        // 0; false slides from 0 to dp and then hides the view.
        animateProperty(v, "translationY", flag, dp.toFloat(), 0f, callback, ANIMATION_DURATION)
    }

    fun centerWindow(window: Window?, context: Context?, windowHeight: Int = 0) {
        if (window != null) {
            val activity = context as? Activity
            if (activity != null && CJPayViewUtils.isActivityAvailable(activity)) {
                // Measuring with UNSPECIFIED specs gives the decor view's natural height, which is
                // used when windowHeight is 0 or negative.
                window.decorView
                    .measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                var height = windowHeight
                if (height <= 0) {
                    height = window.decorView.measuredHeight
                }
                // Example: screen 2000, height 800, status bar 60 gives (2000 - 800) / 2 - 60 =
                // 540 as the y offset under TOP gravity.
                val gravityY = (ToastUtils2.getScreenHeight(activity) - height) / 2 - ToastUtils2.getStatusBarHeight(activity)
                // A window too tall to leave a positive offset, or with an unmeasured height of 0,
                // falls back to CENTER.
                if (height > 0 && gravityY > 0) {
                    window.attributes.y = gravityY
                    window.setGravity(Gravity.TOP)
                } else {
                    window.setGravity(Gravity.CENTER)
                }
            } else {
                window.setGravity(Gravity.CENTER)
            }
        }
    }

    /**
     * 右滑-左滑
     */
    @JvmStatic
    fun slideHorizontal(v: View?, flag: Boolean, activity: Activity?, callback: AnimationCallback?) {
        // A null activity skips the animation. flag true slides in from the right edge (screen
        // width to 0); false slides back out and hides the view.
        if (activity != null) {
            CJPayViewUtils.isActivityAvailable(activity)
            animateProperty(
                v,
                "translationX",
                flag,
                ToastUtils2.getScreenWidth(activity).toFloat(),
                0f,
                callback,
                ANIMATION_DURATION
            )
        }
    }

    @JvmStatic
    fun slideVerticalFull(view: View?, isVisible: Boolean, activity: Activity?, callback: AnimationCallback?) {
        // Same as slideVertical, using the full screen height as the offset, so the view enters
        // from or leaves past the bottom edge.
        if (activity != null) {
            CJPayViewUtils.isActivityAvailable(activity)
            slideVertical(
                view, isVisible, ToastUtils2.getScreenHeight(activity), callback
            )
        }
    }

    /**
     * 背景色渐变
     */
    @JvmStatic
    fun showOverlay(view: View?) {
        // Runs over 250 ms instead of the 300 ms default and passes no callback.
        animateBackgroundColor(
            view,
            Color.parseColor("#e8e8e8"),
            Color.parseColor("#222222"),
            250
        )
    }

    /**
     * 背景色渐变
     */
    @JvmStatic
    fun fadeOverlay(view: View?, flag: Boolean) {
        // flag true fades from transparent to translucent black, and false reverses it. The view
        // stays VISIBLE after fading out, because animateBackgroundColor never hides it.
        animateBackgroundColor(
            view, Color.parseColor(
                if (flag) "#00000000"
                else "#57000000"
            ),
            Color.parseColor(
                if (flag) "#57000000"
                else "#00000000"
            )
        )
    }

    /**
     * isVisible sets the direction: true animates startValue to endValue, and false animates the
     * reverse and sets the view GONE at the end. The view is made VISIBLE first so that an
     * entering view is drawn. propertyName must name a float setter on View, such as translationX.
     */
    fun animateProperty(
        view: View?, propertyName: String, isVisible: Boolean, startValue: Float, endValue: Float,
        callback: AnimationCallback?, duration: Long
    ) {
        view ?: return
        if (TextUtils.isEmpty(propertyName)) {
            return
        }
        try {
            view.visibility = View.VISIBLE
            val scaleAnimator = ObjectAnimator.ofFloat(
                view,
                propertyName,
                *floatArrayOf(
                    if (isVisible) startValue else endValue,
                    if (isVisible) endValue else startValue
                )
            )
            scaleAnimator.duration = duration
            scaleAnimator.interpolator = createInterpolator()
            scaleAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    callback?.onStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isVisible) {
                        view.visibility = View.GONE
                    }
                    callback?.onEnd()
                }
            })
            scaleAnimator.start()
        } catch (_: Exception) {
        }
    }

    /**
     * Same listener shape as animateProperty, but visibility is never changed at the end.
     */
    fun animateBackgroundColor(
        view: View?, @ColorInt startColor: Int, @ColorInt endColor: Int, duration: Long = ANIMATION_DURATION,
        callback: AnimationCallback? = null
    ) {
        view ?: return
        try {
            view.visibility = View.VISIBLE
            val backgroundAnimator = ObjectAnimator.ofInt(
                view, "backgroundColor", *intArrayOf(startColor, endColor)
            )
            backgroundAnimator.duration = duration
            backgroundAnimator.interpolator = createInterpolator()
            // ArgbEvaluator interpolates each channel separately. Plain int interpolation of
            // packed colours would pass through unrelated hues.
            backgroundAnimator.setEvaluator(ArgbEvaluator())
            backgroundAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    callback?.onStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    callback?.onEnd()
                }
            })
            backgroundAnimator.start()
        } catch (_: Exception) {
        }
    }

    /**
     * Starts from the bundled resources and replaces both only when the host map holds both keys
     * for the type, so enter and exit always come from the same source. Types other than 2 and 3
     * give null.
     */
    private fun getAnimationResources(type: Int): IntArray? {
        val animRes = intArrayOf(-1, -1)
        when (type) {
            2 -> {
                animRes[0] = R.anim.cj_pay_fragment_up_in_animation
                animRes[1] = R.anim.cj_pay_fragment_down_out_animation
                val activityMonitorInstance = HostInfo.animationResourceMap
                if (activityMonitorInstance != null && activityMonitorInstance.containsKey("TTCJPayKeyFragmentUpInAnimationResource")
                    && activityMonitorInstance.containsKey("TTCJPayKeyFragmentDownOutAnimationResource")) {
                    animRes[0] = activityMonitorInstance["TTCJPayKeyFragmentUpInAnimationResource"]!!
                    animRes[1] = activityMonitorInstance["TTCJPayKeyFragmentDownOutAnimationResource"]!!
                }
            }
            3 -> {
                animRes[0] = R.anim.cj_pay_dialog_fade_in_animation
                animRes[1] = R.anim.cj_pay_dialog_fade_out_animation
                val activityMonitorInstance = HostInfo.animationResourceMap
                if (activityMonitorInstance != null && activityMonitorInstance.containsKey("TTCJPayKeyActivityFadeInAnimationResource")
                    && activityMonitorInstance.containsKey("TTCJPayKeyActivityFadeOutAnimationResource")) {
                    animRes[0] = activityMonitorInstance["TTCJPayKeyActivityFadeInAnimationResource"]!!
                    animRes[1] = activityMonitorInstance["TTCJPayKeyActivityFadeOutAnimationResource"]!!
                }
            }
            else -> return null
        }
        return animRes
    }

    /**
     * A cubic Bezier with control points (0.25, 0.1) and (0.25, 1.0), which is the CSS ease curve.
     * A new instance is built on each call.
     */
    @JvmStatic
    fun createInterpolator(): Interpolator {
        return PathInterpolator(
            0.25f,
            0.1f,
            0.25f,
            1.0f
        )
    }
}
