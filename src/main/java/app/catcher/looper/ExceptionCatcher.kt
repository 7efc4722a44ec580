/*
 * Lets CrashHandler ask whether a thread's throwable counts as caught.
 */
package app.catcher.looper

interface ExceptionCatcher {
    fun canCatch(thread: Thread, throwable: Throwable): Boolean
}
