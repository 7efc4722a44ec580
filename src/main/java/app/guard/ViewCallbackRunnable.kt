/*
 * Runs callback only if the view's context is itself a non-finishing Activity; a wrapper context
 * around an Activity fails the check.
 */
package app.guard

import android.app.Activity
import android.view.View

class ViewCallbackRunnable(private val view: View, private val callback: () -> Unit) : Runnable {

    override fun run() {
        val viewActivity = view.context
        if (viewActivity is Activity && !viewActivity.isFinishing) {
            callback.invoke()
        }
    }
}
