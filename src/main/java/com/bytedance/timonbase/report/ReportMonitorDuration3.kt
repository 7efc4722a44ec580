/*
 * Reports a service status and duration to the event monitor, putting each extraParams entry into
 * logExtra; a null logExtra gets a new object, otherwise the caller's object is modified.
 */
package com.bytedance.timonbase.report

import com.bytedance.timon.foundation.TimonFoundation
import org.json.JSONObject

var reportMonitorDuration3: (logExtra: JSONObject?, serviceName: String, status: Int, duration: JSONObject, extraParams: Map<String, String>) -> Unit =
    { logExtra, serviceName, status, duration, extraParams ->
        val logExtraO = logExtra ?: JSONObject()
        extraParams.forEach {
            logExtraO.put(it.key, it.value)
        }
        TimonFoundation.eventMonitor.monitorStatusAndDuration(
            serviceName,
            status,
            duration,
            logExtraO
        )
    }
