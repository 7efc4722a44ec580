/*
 * Claims any throwable whose message equals "TestCatchers" exactly, on any thread.
 */
package app.catcher.looper

class TestExceptionCatcher : ExceptionCatcher {
    override fun canCatch(thread: Thread, throwable: Throwable): Boolean {
        return throwable.message == "TestCatchers"
    }
}
