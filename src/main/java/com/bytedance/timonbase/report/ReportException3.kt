/*
 * Same report as reportException2, except the Java stack comes from javaStackBuilder, which runs
 * on every call before the monitor is reached; customData is copied and merged with extraParams,
 * whose keys win.
 */
package com.bytedance.timonbase.report

import com.bytedance.timon.foundation.TimonFoundation

var reportException3: (
    customData: Map<String, String>,
    javaStackBuilder: () -> String,
    message: String,
    logType: String,
    ensureType: String,
    threadName: String,
    isCore: Boolean,
    filterData: Map<String, String>,
    extraParams: Map<String, String>
) -> Unit =
    { customData, javaStackBuilder, message, logType, ensureType, threadName, isCore, filterData, extraParams ->
        val map = customData.toMutableMap().apply {
            putAll(extraParams)
        }
        TimonFoundation.exceptionMonitor.monitorThrowable(
            javaStackBuilder(),
            message,
            logType, ensureType, threadName, isCore, map, filterData
        )
    }
