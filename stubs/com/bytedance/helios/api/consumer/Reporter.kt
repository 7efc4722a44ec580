// Stand-in for the privacy SDK's reporter: exception events go to the host's exception monitor.
package com.bytedance.helios.api.consumer

import com.bytedance.helios.api.HeliosEnv
import com.bytedance.helios.api.consumer.internal.ExceptionEvent

object Reporter {
    @JvmStatic
    fun report(event: ExceptionEvent) {
        val data = HashMap(event.data.orEmpty())
        data["label"] = event.label
        event.threadName?.let { data["thread"] = it }
        exceptionMonitor()?.monitorThrowable(event.throwable, event.label, data)
            ?: Logger.e("Helios-Reporter", event.label, event.throwable)
    }

    private fun exceptionMonitor() = HeliosEnv.get().exceptionMonitor
}
