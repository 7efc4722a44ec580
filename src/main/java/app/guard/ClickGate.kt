/*
 * Process-wide click gate: one main-thread handler and one flag, which ResetRunnable sets back to
 * true.
 */
package app.guard

import android.os.Handler
import android.os.Looper

object ClickGate {

    val handler = Handler(Looper.getMainLooper())

    var enabled = true

    object ResetRunnable : Runnable {
        override fun run() {
            enabled = true
        }
    }

}
