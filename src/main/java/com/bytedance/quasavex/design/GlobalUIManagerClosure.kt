/*
 * Listens to a target view and, when it detaches, drops GlobalUIManager.lastLoading. It does this
 * only if that field still points at this listener's loading, so a newer loading survives.
 */
package com.bytedance.quasavex.design

import android.view.View
import com.bytedance.quasavex.design.view.Loading

class GlobalUIManagerClosure (private val target: View, private val loading: Loading): View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {

    }

    override fun onViewDetachedFromWindow(v: View) {
        // Unregisters itself so the cleanup runs only once.
        target.removeOnAttachStateChangeListener(this)

        if (GlobalUIManager.lastLoading == loading) {
            GlobalUIManager.lastLoading = null
        }
    }
}
