/*
 * Forgets the shared toast reference once the watched view leaves its window.
 */
package com.bytedance.quasavex.design

import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.design.view.Toast

/**
 * Toast 关联 View detach, 清除 lastToast 引用
 */
class GlobalUIManagerShowToastDetachClosure(
        private val target: View,
        private val toast: Toast) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        // Unregisters first, so each listener reacts to only one detach.
        target.removeOnAttachStateChangeListener(this)
        Logger.d("TOAST detach $v")

        // Compared against this toast so that a newer toast shown in the meantime stays
        // referenced.
        if (GlobalUIManager.lastToast == toast) {
            GlobalUIManager.lastToast = null
        }
    }
}
