/*
 * Error handler for a user action request that reports false to the listener and ignores the
 * throwable.
 */
package app.forum.action

import app.forum.callbacks.ReportActionCallback

class UserActionErrorCallback(private val listener: ActionListener?): (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        if (listener != null) {
            listener as ReportActionCallback
            listener.onActionResult(false)
        }
    }
}
