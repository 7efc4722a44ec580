/*
 * Claims a throwable whose class simple name contains RemoteException or
 * CannotDeliverBroadcastException and whose message is exactly "can't deliver broadcast"; the
 * thread is ignored.
 */
package app.crash.filter

import app.catcher.looper.ExceptionCatcher

class BroadcastExceptionCatcher : ExceptionCatcher {
    override fun canCatch(thread: Thread, throwable: Throwable): Boolean {
        val simpleName = throwable.javaClass.simpleName
        if ((simpleName.contains("RemoteException") || simpleName.contains("CannotDeliverBroadcastException"))
            && throwable.message == "can't deliver broadcast") {
            return true
        } else {
            return false
        }
    }
}
