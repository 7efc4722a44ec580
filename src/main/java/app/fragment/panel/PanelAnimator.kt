/*
 * Animates a panel's container view between two heights given in dp, converting both to pixels and
 * driving the height with a ValueAnimator over 300 ms. animateHeight checks its inputs, reports
 * the resolved heights through AnimationCallback.onPrepare, then either stops at onSkip when the
 * heights match or starts the animator and returns true.
 */
package app.fragment.panel

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import app.anim.AnimationUtils2
import app.anim.CallbackAnimatorListener
import app.anim.HeightUpdater
import com.android.ttcjpaysdk.base.framework.BaseFragment
import app.util.CJPayViewUtils as ViewUtils

object PanelAnimator {
    fun animateHeight(context: Context?, fragment: BaseFragment?, targetHeight: Int, isPush: Boolean, isSuddenly: Boolean, callback: AnimationCallback?): Boolean {
        if (context != null && fragment != null && targetHeight > 0) {
            val currentHeight = fragment.defaultHeight

            // The isPush flag swaps the direction: with defaultHeight 400 and targetHeight 500, a
            // push animates from dpToPx(500) to dpToPx(400), and anything else animates from
            // dpToPx(400) to dpToPx(500).
            val currentHeightPx = ViewUtils.dpToPx(if (isPush) targetHeight.toFloat() else currentHeight.toFloat(), context)
            val targetHeightPx = ViewUtils.dpToPx(if (isPush) currentHeight.toFloat() else targetHeight.toFloat(), context)

            val rootView = fragment.containerView
            if (rootView != null && currentHeight > 0 && currentHeightPx > 0 && targetHeightPx > 0) {
                // onPrepare fires before the equal-height check, so callers can adjust layouts
                // even when the animation is then skipped.
                callback?.onPrepare(currentHeight, currentHeightPx, targetHeightPx)

                if (isSuddenly) {
                    fragment.animateMask(!isPush)
                }

                // 切换到相同高度的面板不需要重新布局
                if (currentHeight == targetHeight) {
                    callback?.onSkip()
                    return false
                }

                val duration: Long = 300
                val callback1 = object: AnimationUtils2.AnimationCallback {
                    override fun onStart() {
                        callback?.onEnd(currentHeight, currentHeightPx, targetHeightPx)
                    }

                    override fun onEnd() {
                        callback?.onStart(currentHeight, currentHeightPx, targetHeightPx)
                    }
                }

                try {
                    rootView.visibility = View.VISIBLE
                    val animator = ValueAnimator.ofInt(currentHeightPx, targetHeightPx)
                    animator.duration = duration
                    animator.interpolator = AnimationUtils2.createInterpolator()
                    animator.addUpdateListener(HeightUpdater(rootView, currentHeightPx, targetHeightPx, duration, callback1))
                    animator.addListener(CallbackAnimatorListener(rootView, currentHeightPx, targetHeightPx, duration, callback1))
                    animator.start()
                } catch (ignored: Exception) {
                }
                return true
            }
        }
        // Reached on a null context or fragment, a non-positive target, a missing container view
        // or a non-positive height; false tells the caller that no animation ran.
        return false
    }

    /**
     * Callers receive the fragment's default height in dp and the animation's start and end pixel
     * values exactly as computed in animateHeight.
     */
    interface AnimationCallback {
        fun onPrepare(currentHeight: Int, currentHeightPx: Int, targetHeightPx: Int)
        fun onSkip()
        fun onStart(currentHeight: Int, currentHeightPx: Int, targetHeightPx: Int)
        fun onEnd(currentHeight: Int, currentHeightPx: Int, targetHeightPx: Int)
    }
}
