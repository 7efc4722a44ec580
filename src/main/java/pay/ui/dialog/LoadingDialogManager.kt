/*
 * Shows one app-wide loading dialog at a time, either an animated text variant or a spinner
 * variant, and hides it on demand or after a timeout. Both show methods dismiss any loading still
 * showing, store the new LoadingView in currentLoading and start the shared timeoutTimer.
 * cancelLoading stops the timer and clears the view. Config is read once, when the object is first
 * used.
 */
package pay.ui.dialog

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.animation.LinearInterpolator
import com.quasavex.assistantphone.R
import app.settings.SettingsManager2
import d.a.a.b.z.keyboard.LoadingAnimatorListener
import d.a.a.b.z.keyboard.LoadingView

internal object LoadingDialogManager {

    /**
     * False only when a loading config exists with loading_time_out 0; in that case both show
     * methods do nothing.
     */
    val enableNewLoading: Boolean
    private var currentLoading: LoadingView? = null

    private val timeoutTimer: CountDownTimer

    /**
     * 展示Loading view，成功展示返回true，失败返回false
     */
    fun showTextLoading(context: Context?, text: String?): Boolean {
        // Needs an Activity context, the brand promotion show_new_loading flag and
        // enableNewLoading; otherwise nothing is shown and false is returned.
        if (SettingsManager2.getInstance().brandPromotionConfig.show_new_loading && context is Activity && enableNewLoading) {
            if (currentLoading != null) {
                if (currentLoading?.isLoading() == true) {
                    currentLoading?.dismiss()
                }
                currentLoading = null
            }
            val loadingView2 = LoadingView(context)
            currentLoading = loadingView2
            val textView = loadingView2.messageView
            if (textView != null) {
                // Null or empty text falls back to the cj_pay_dy_pay string resource.
                textView.text = if (text != null && text.length > 0) text else loadingView2.contextRef.get()?.resources?.getString(R.string.cj_pay_dy_pay)
            }
            timeoutTimer.start()
            val contextRef = currentLoading!!.contextRef
            if (contextRef.get() != null && contextRef.get() is Activity) {
                val activtiy = contextRef.get() as Activity
                if (activtiy.isFinishing) {
                    return false
                }
                if (currentLoading?.dialog != null) {
                    val d: Dialog? = currentLoading!!.dialog
                    // True is returned only when the dialog was not already showing and is shown
                    // here. A finishing Activity or a missing dialog returns false.
                    if (d != null && !d.isShowing) {
                        currentLoading!!.dialog?.show()
                        currentLoading!!.loadingLayout?.visibility = View.VISIBLE
                        currentLoading!!.loadingView?.visibility = View.GONE
                        // Counts 0 to 3 every 750 ms, repeating indefinitely;
                        // LoadingAnimatorListener receives each value for this view.
                        val animator: ValueAnimator = ValueAnimator.ofInt(0, 3)
                        animator.setDuration(750)
                        animator.setRepeatCount(ValueAnimator.INFINITE)
                        animator.setInterpolator(LinearInterpolator())
                        animator.addUpdateListener(LoadingAnimatorListener(currentLoading!!))
                        currentLoading!!.animator = animator
                        animator.start()
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 展示Loading view
     */
    fun showLoadingView(context: Context?) {
        // Spinner variant: no show_new_loading check and no return value. It shows loadingView and
        // hides the text layout.
        if (context is Activity && enableNewLoading) {
            if (currentLoading != null) {
                if (currentLoading?.isLoading() == true) {
                    currentLoading?.dismiss()
                }
                currentLoading = null
            }
            currentLoading = LoadingView(context)
            currentLoading!!.dialog?.show()
            currentLoading!!.loadingLayout?.visibility = View.GONE
            currentLoading!!.loadingView?.visibility = View.VISIBLE
            currentLoading!!.loadingView?.startLoading()
            timeoutTimer.start()
        }
    }

    fun cancelLoading() {
        timeoutTimer.cancel()
        if (currentLoading != null) {
            currentLoading!!.dismiss()
        }
        currentLoading = null
    }

    init {
        val loadingConfig = SettingsManager2.getInstance().loadingConfig
        enableNewLoading = loadingConfig == null || loadingConfig.loading_time_out != 0
        // timeout is configured in seconds, falling back to 15 s when absent or out of range
        val currentTimeout: Long = SettingsManager2.getInstance().loadingConfig?.loading_time_out?.toLong() ?: 15L
        // Seconds become milliseconds: 10 gives 10000 ms, while a missing value, 0 or a negative
        // number gives 15000 ms.
        val timeout = if (1 <= currentTimeout && currentTimeout <= 2147483647) currentTimeout * 1000 else 15000L
        // The interval equals the total, so only onFinish matters.
        timeoutTimer = object : CountDownTimer(timeout, timeout) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                // On timeout the view is dismissed and cleared only if it still reports loading.
                if (currentLoading != null && currentLoading?.isLoading() == true) {
                    if (currentLoading != null) {
                        currentLoading!!.dismiss()
                    }
                    currentLoading = null
                }
            }
        }
    }
}
