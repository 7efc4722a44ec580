/*
 * Acts as an uncaught-exception handler that swallows exceptions a registered catcher claims.
 * uncaughtException asks dispatch; a claimed exception is only logged, and any other goes to
 * defaultHandler when one is set. catchers starts with one BroadcastExceptionCatcher.
 */
package app.catcher.looper

import android.os.Handler
import android.os.Looper
import app.crash.filter.BroadcastExceptionCatcher
import com.bytedance.android.standard.tools.logging.Logger

object CrashHandler : Thread.UncaughtExceptionHandler {
    var defaultHandler: Thread.UncaughtExceptionHandler?= null
    private val catchers: MutableList<ExceptionCatcher> = ArrayList()
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    init {
        catchers.add(BroadcastExceptionCatcher())
    }
    /**
     * Polls every catcher, even after a match, and returns true if any claims.
     */
    fun dispatch(thread: Thread, throwable: Throwable): Boolean {
        var result = false
        catchers.forEach {
            val canCatch = it.canCatch(thread, throwable)
            if (canCatch) {
                result = true
            }
        }
        return result
    }

    override fun uncaughtException(t: Thread, ex: Throwable) {
        Logger.d("Catcher", "Got $ex")
        val isSupported = dispatch(t, ex)
        if (!isSupported) {
            defaultHandler?.uncaughtException(t, ex)
        } else {
            Logger.i("Catcher", "$ex @$t be caught")
        }
    }

}
