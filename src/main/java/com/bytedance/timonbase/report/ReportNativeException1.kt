/*
 * Reports a native exception with its native and Java stacks and thread name to the exception
 * monitor, using a copy of data merged with extraParams as custom data.
 */
package com.bytedance.timonbase.report

import com.bytedance.timon.foundation.TimonFoundation

var reportNativeException1: (
    data: Map<String, String>,
    nativeStack: String,
    javaStack: String,
    threadName: String,
    message: String,
    extraParams: Map<String, String>
) -> Unit =
    { data, nativeStack, javaStack, threadName, message, extraParams ->
        val map = data.toMutableMap().apply {
            putAll(extraParams)
        }
        TimonFoundation.exceptionMonitor.monitorNativeException(
            nativeStack,
            javaStack,
            threadName,
            message,
            map
        )
    }
