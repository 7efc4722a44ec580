/*
 * Ties the cleanup of the shared snackbar animations to the lifetime of the target view.
 */
package com.bytedance.quasavex.design

import android.view.View
import com.bytedance.quasavex.design.view.Snackbar

/**
 * Snackbar 关联 View detach, 停止动画并清除 lastSnackbar 引用
 */
class GlobalUIManagerShowSnackbarDetachClosure(
        private val target: View,
        private val snackbar: Snackbar) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        // Removes itself first so the cleanup runs once per registration.
        target.removeOnAttachStateChangeListener(this)
        // Acts only if this snackbar is still the current one, so an older snackbar detaching
        // cannot cancel a newer one's animations.
        if (GlobalUIManager.lastSnackbar == snackbar) {
            with(GlobalUIManager) {
                // Listeners are cleared before cancelling, so the cancel cannot reach them.
                getSnackerBarEnterAnimation()?.removeAllListeners()
                getSnackerBarEnterAnimation()?.cancel()
                getSnackerBarExitAnimation()?.removeAllListeners()
                getSnackerBarExitAnimation()?.cancel()

                GlobalUIManager.lastSnackbar = null
            }
        }
    }
}
