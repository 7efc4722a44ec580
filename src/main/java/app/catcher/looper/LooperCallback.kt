package app.catcher.looper

/**
 * Lets the main loop go on after a throwable that one of the crash catchers claims.
 */
class LooperCallback : ExceptionHandler {
    override fun handle(thread: Thread, throwable: Throwable): Boolean = CrashHandler.dispatch(thread, throwable)
}
