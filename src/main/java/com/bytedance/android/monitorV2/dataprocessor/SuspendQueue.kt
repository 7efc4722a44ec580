/*
 * Holds items in a queue until fire() is called, then hands the backlog and every later item
 * straight to the handler. Both enqueue and fire do their work inside tasks submitted to
 * HybridMonitorSingleExecutor. pendingState is only ever switched from true to false, so buffering
 * ends for good once fire() runs.
 */
package com.bytedance.android.monitorV2.dataprocessor

import com.bytedance.android.monitorV2.executor.HybridMonitorSingleExecutor
import com.bytedance.android.monitorV2.logger.MonitorLog
import com.bytedance.android.monitorV2.util.ExceptionUtil
import java.util.LinkedList
import java.util.Queue

class SuspendQueue<T : Any>(private val handler: Handler<T>, private val maxSize: Int = 1000) {
    private val TAG = "SuspendableQueue"

    interface Handler<T> {
        fun onEventFired(item: T)
    }

    private var pendingState = true
    private var pendingItems: Queue<T> = LinkedList()

    fun enqueue(item: T?) {
        item ?: return
        HybridMonitorSingleExecutor.submit {
            if (pendingState) {
                pendingItems.add(item)
                // Going past maxSize calls fire() and ends buffering; with the default, the 1001st
                // buffered item does this.
                if (pendingItems.size > maxSize) {
                    fire()
                    MonitorLog.e(TAG, "Pending list is too large! current size has more than 1000")
                }
            } else {
                handler.onEventFired(item)
            }
        }
    }

    fun fire() {
        HybridMonitorSingleExecutor.submit {
            pendingState = false
            while (!pendingItems.isEmpty()) {
                pendingItems.poll()?.let { event ->
                    try {
                        handler.onEventFired(event)
                    } catch (e: Throwable) {
                        ExceptionUtil.handleException(e)
                    }
                }
            }
            pendingItems.clear()
        }
    }
}
