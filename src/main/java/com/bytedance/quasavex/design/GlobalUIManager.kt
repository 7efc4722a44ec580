package com.bytedance.quasavex.design

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.anim.CashierUtils
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.quasavex.design.view.Snackbar
import com.bytedance.quasavex.design.view.Toast

/**
 * Shows the app's one toast, loading indicator and snackbar over the top activity's content; a new
 * one of a style replaces the shown one.
 */
object GlobalUIManager {
    enum class Style { Loading, Toast, Snackbar }

    private const val TOAST_DURATION_MS = 2000L
    private const val SNACKBAR_DURATION_MS = 3000L

    private val handler = Handler(Looper.getMainLooper())
    var lastLoading: Loading? = null
    var lastToast: Toast? = null
    var lastSnackbar: Snackbar? = null
    /** Hash of the activity showing the loading, 0 when none does. */
    var loadingAtPageHash = 0
    private var snackbarEnterAnimation: Animator? = null
    private var snackbarExitAnimation: Animator? = null

    /** At start: a closed page drops its loading, and the app going to the background drops the toast and snackbar. */
    @JvmStatic
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(_ActivityLifecycleCallbacks(GlobalUIManagerLifecycleCallbacksClosure))
        val foregroundListener = GlobalUIManagerInitClosure()
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) foregroundListener.onForeground(null)
            if (event == Lifecycle.Event.ON_STOP) foregroundListener.onBackground(null)
        })
    }

    fun getSnackerBarEnterAnimation(): Animator? = snackbarEnterAnimation

    fun getSnackerBarExitAnimation(): Animator? = snackbarExitAnimation

    private fun content(): ViewGroup? =
        CashierUtils.getTopActivity()?.takeUnless { it.isFinishing }?.findViewById(android.R.id.content)

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    private fun remove(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(text: CharSequence?, context: Context? = null, startImg: Drawable? = null, startImgResId: Int = 0) = runOnMain {
        val parent = content() ?: return@runOnMain
        cleanUp(Style.Toast, false)
        val toast = Toast(parent.context)
        toast.setText(text)
        toast.setIcon(startImg ?: if (startImgResId != 0) ContextCompat.getDrawable(parent.context, startImgResId) else null)
        parent.addView(toast, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        toast.addOnAttachStateChangeListener(GlobalUIManagerShowToastDetachClosure(toast, toast))
        lastToast = toast
        handler.postDelayed({ if (lastToast === toast) cleanUp(Style.Toast, true) }, TOAST_DURATION_MS)
    }

    @JvmStatic
    @JvmOverloads
    fun showLoading(style: Loading.Style = Loading.Style.Default, text: CharSequence? = null) = runOnMain {
        val parent = content() ?: return@runOnMain
        cleanUp(Style.Loading, false)
        val loading = Loading(parent.context)
        loading.setStyle(style)
        loading.setText(text)
        parent.addView(loading, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loading.addOnAttachStateChangeListener(GlobalUIManagerClosure(loading, loading))
        lastLoading = loading
        loadingAtPageHash = (parent.context as? Activity)?.hashCode() ?: 0
    }

    @JvmStatic
    fun hideLoading() = runOnMain { cleanUp(Style.Loading, false) }

    @JvmStatic
    @JvmOverloads
    fun showSnackbar(
        text: CharSequence?,
        startImgResId: Int = 0,
        buttonText: CharSequence? = null,
        actionCallback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null
    ) = runOnMain {
        val parent = content() ?: return@runOnMain
        cleanUp(Style.Snackbar, false)
        val snackbar = Snackbar(parent.context)
        snackbar.setText(text)
        snackbar.setIcon(if (startImgResId != 0) ContextCompat.getDrawable(parent.context, startImgResId) else null)
        snackbar.setButtonText(buttonText)
        snackbar.onDismiss = dismissCallback ?: {}
        if (actionCallback != null) {
            snackbar.setOnButtonClick { actionCallback(); cleanUp(Style.Snackbar, true) }
        }
        parent.addView(snackbar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        snackbar.addOnAttachStateChangeListener(GlobalUIManagerShowSnackbarDetachClosure(snackbar, snackbar))
        lastSnackbar = snackbar
        snackbarEnterAnimation = ObjectAnimator.ofFloat(snackbar, View.ALPHA, 0f, 1f)
        handler.post(GlobalUIManagerScheduleSnackbarClosure2)
        handler.postDelayed({ if (lastSnackbar === snackbar) cleanUp(Style.Snackbar, true) }, SNACKBAR_DURATION_MS)
    }

    /** Removes the shown view of this style; with animation it fades out first. */
    fun cleanUp(style: Style, animation: Boolean) {
        val view: View = when (style) {
            Style.Loading -> lastLoading.also { lastLoading = null; loadingAtPageHash = 0 }
            Style.Toast -> lastToast.also { lastToast = null }
            Style.Snackbar -> lastSnackbar.also { lastSnackbar = null; it?.onDismiss?.invoke() }
        } ?: return
        if (animation && style == Style.Snackbar) {
            snackbarExitAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, view.alpha, 0f).apply {
                addListener(object : android.animation.AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) = remove(view)
                })
                start()
            }
        } else {
            remove(view)
        }
    }
}
