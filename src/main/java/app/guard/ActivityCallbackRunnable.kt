/*
 * When run, passes the activity to CJPayViewUtils.handleActivity and then invokes the optional
 * callback.
 */
package app.guard

import android.app.Activity
import app.util.CJPayViewUtils

class ActivityCallbackRunnable(private val activity: Activity?, private val callback: (() -> Unit)?) : Runnable {

    override fun run() {
        CJPayViewUtils.handleActivity(activity)
        callback?.invoke()
    }
}
