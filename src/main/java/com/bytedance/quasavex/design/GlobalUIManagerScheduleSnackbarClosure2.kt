/*
 * Starts the snackbar enter animation if GlobalUIManager currently has one.
 */
package com.bytedance.quasavex.design

object GlobalUIManagerScheduleSnackbarClosure2 : () -> Unit {
    override fun invoke() {
        GlobalUIManager.getSnackerBarEnterAnimation()?.start()
    }
}
