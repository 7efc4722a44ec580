/*
 * Hosts the media chooser as a route target. On creation it sets the enter transition, inflates an
 * empty container, adds a MainMediaFragment built from the intent extras, makes the status bar
 * transparent and fades in a window dim. Back presses are forwarded to that fragment, and a touch
 * down clears focus and hides the keyboard. Finishing turns off the exit animation.
 */
package com.bytedance.mediachooser

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.android.gaia.activity.AbsActivity
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.gallery.MainMediaFragment
import com.bytedance.mediachooser.utils.KeyboardController
import com.bytedance.mediachooser.utils.isLiteApp
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.R

@RouteUri("//mediachooser/chooser")
class MediaChooserActivity : AbsActivity() {
    private var rootView: View? = null
    /**
     * Kept so that back presses can be forwarded; it is set only in bindFragments.
     */
    private var mainFragment: MainMediaFragment? = null

    private fun bindFragments() {
        rootView = findViewById(R.id.mediachooser_content)
        val bundle = intent.extras
        val mainMediaFragment = MainMediaFragment()
        // The extras are passed unchanged, so the fragment's arguments are null if the intent
        // carried none.
        mainMediaFragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.mediachooser_content, mainMediaFragment)
            .commitAllowingStateLoss()
        mainFragment = mainMediaFragment
    }

    private fun initBackgroundAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator = PathInterpolatorCompat.create(0.14f, 1f, 0.34f, 1f)
        // After a 150 ms delay the value runs from 0 to 1 over 350 ms and is scaled by
        // MAX_DIM_AMOUNT. A value of 0.6 gives a dim of 0.3, and the dim ends at 0.5.
        animator.startDelay = 150L
        animator.duration = 350L
        animator.addUpdateListener {
            // Cancels the animation once isViewValid is false, so no further dim updates reach the
            // window.
            if (!isViewValid) {
                it.cancel()
                return@addUpdateListener
            }
            val value = it.animatedValue as Float
            setActivityDim(value * MAX_DIM_AMOUNT)
        }
        animator.start()
    }

    private fun initStatusBarColor() {
        immersedStatusBarHelper?.setStatusBarColorInt(Color.TRANSPARENT)
    }

    private fun initTransition() {
        if (isLiteApp()) {
            val depend = ServiceManager.getService(IMediaChooserDepend::class.java)
            // Without the depend service the animation id is 0, which means no enter animation.
            val anim = depend?.getMediaChooserAnim() ?: 0
            overridePendingTransition(anim, 0)
        } else {
            overridePendingTransition(R.anim.mediachooser_activity_show, 0)
        }
    }

    private fun setActivityDim(dimAmount: Float) {
        if (!isViewValid) {
            return
        }
        window?.setDimAmount(dimAmount)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The event still goes to super afterwards, so the touch is not consumed.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && v.windowToken != null) {
                KeyboardController.hideKeyboard(this)
                v.clearFocus()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // Repeated calls return early, so super.finish and the transition override run at most
        // once.
        if (isFinishing) {
            return
        }
        super.finish()
        overridePendingTransition(0, 0)
    }

    private fun getContentViewLayoutId(): Int {
        return R.layout.mediachooser_activity_empty
    }

    override fun onBackPressed() {
        // super is not called, so pressing back does not finish the activity by itself.
        mainFragment?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onCreate", true)
        // Passing null instead of savedInstanceState stops saved fragments from being restored, so
        // bindFragments always adds one fresh fragment.
        super.onCreate(null)
        initTransition()
        setContentView(getContentViewLayoutId())
        bindFragments()
        initStatusBarColor()
        initBackgroundAnimation()
        ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onCreate", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.mediachooser.MediaChooserActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        private const val MAX_DIM_AMOUNT = 0.5f
    }
}
