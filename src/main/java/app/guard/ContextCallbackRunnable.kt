/*
 * Runs callback only if context is an Activity that is not finishing; a null or non-Activity
 * context skips it.
 */
package app.guard

import android.app.Activity
import android.content.Context

class ContextCallbackRunnable(private val context: Context?, private val callback: () -> Unit) : Runnable {

    override fun run() {
        if (context is Activity && !context.isFinishing) {
            callback.invoke()
        }
    }
}
