/*
 * Forwards a Java-stack exception report to the exception monitor, passing every argument through
 * except customData and extraParams, which are merged into a copy with extraParams winning on
 * duplicate keys.
 */
package com.bytedance.timonbase.report

import com.bytedance.timon.foundation.TimonFoundation

var reportException2: (
    customData: Map<String, String>,
    javaStack: String,
    message: String,
    logType: String,
    ensureType: String,
    threadName: String,
    isCore: Boolean,
    filterData: Map<String, String>,
    extraParams: Map<String, String>
) -> Unit =
    { customData, javaStack, message, logType, ensureType, threadName, isCore, filterData, extraParams ->
        val map = customData.toMutableMap().apply {
            putAll(extraParams)
        }
        TimonFoundation.exceptionMonitor.monitorThrowable(
            javaStack,
            message,
            logType, ensureType, threadName, isCore, map, filterData
        )
    }
