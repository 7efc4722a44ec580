// Stand-in for the privacy SDK's error reporting: failures inside the SDK go to the host's exception monitor.
package com.bytedance.helios.api.consumer.internal

import com.bytedance.helios.api.consumer.Event

class ExceptionEvent(
    val threadName: String?,
    val throwable: Throwable,
    val label: String,
    val data: Map<String, String>?,
    val fatal: Boolean
) : Event {
    override fun getTag(): String = "ExceptionEvent"
}

/** Reports what escapes the SDK's own threads instead of letting it end the process. */
object DefaultUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        com.bytedance.helios.api.consumer.Reporter.report(ExceptionEvent(thread.name, throwable, "label_uncaught_exception", null, false))
    }
}
