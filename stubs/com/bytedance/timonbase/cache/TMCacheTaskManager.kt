// Stand-in for the privacy SDK's deferred tasks: reports and checks run on the worker thread, not in the guarded call.
package com.bytedance.timonbase.cache

import com.bytedance.timonbase.report.TMReportCache
import com.bytedance.timonbase.utils.TMThreadUtils

object TMCacheTaskManager {
    @JvmStatic
    fun delayReport(task: () -> Unit) {
        TMThreadUtils.async(task)
    }

    @JvmStatic
    fun delayCheck(task: () -> Unit) {
        TMThreadUtils.async(task)
    }

    /** Sends the API calls counted so far. */
    @JvmStatic
    fun flushApiCallCache() {
        TMThreadUtils.async { TMReportCache.triggerReport() }
    }
}
