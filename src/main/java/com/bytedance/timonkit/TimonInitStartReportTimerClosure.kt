/*
 * Flushes the cached API call data unless delayed init is on, then builds and starts a TMTimer
 * whose task triggers a report-cache upload.
 */
package com.bytedance.timonkit

import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.cache.TMCacheTaskManager
import com.bytedance.timonbase.report.TMReportCache
import com.bytedance.timonbase.utils.TMTimer

/**
 * 定时事件
 */
internal object TimonInitStartReportTimerClosure : () -> Unit {
    override fun invoke() {
        if (!TMEnv.enableDelayInit) {
            TMCacheTaskManager.flushApiCallCache()
        }

        // The timer is kept in Timon.minutesTimer, and assigning here replaces any earlier
        // reference.
        Timon.minutesTimer = TMTimer(60_000L) {
            TMReportCache.triggerReport()
        }
        Timon.minutesTimer?.start()
    }
}
