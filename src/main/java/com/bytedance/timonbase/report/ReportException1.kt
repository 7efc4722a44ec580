/*
 * Reports a throwable to the exception monitor with data merged with extraParams, which win on
 * duplicate keys; data is copied, not changed.
 */
package com.bytedance.timonbase.report

import com.bytedance.timon.foundation.TimonFoundation

var reportException1: (data: Map<String, String>, throwable: Throwable, msg: String, extraParams: Map<String, String>) -> Unit =
    { data, throwable, msg, extraParams ->
        val map = data.toMutableMap().apply {
            putAll(extraParams)
        }
        TimonFoundation.exceptionMonitor.monitorThrowable(throwable, msg, map)
    }
