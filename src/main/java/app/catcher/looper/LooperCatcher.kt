package app.catcher.looper

import android.os.Handler

/**
 * The app's default uncaught-exception handler once the crash reporter is set up: a throwable that
 * the crash catchers claim is swallowed, any other goes on to the handler that was installed before.
 * Its callbacks are the handlers LooperRunner asks about a throwable that escapes the main loop.
 */
object LooperCatcher : Thread.UncaughtExceptionHandler {
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    val callbacks: MutableList<ExceptionHandler> get() = CapabilityStore.handlers

    val handler: Handler get() = CapabilityStore.mainHandler

    override fun uncaughtException(t: Thread, e: Throwable) {
        CrashHandler.defaultHandler = previousHandler
        CrashHandler.uncaughtException(t, e)
    }
}
