package app.runnables

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread: at once when already there, otherwise posted to the main looper. */
object MainThreadUtils {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }

    @JvmStatic
    fun post(block: () -> Unit, delayMillis: Long) {
        main.postDelayed(block, delayMillis)
    }
}
