/*
 * Reports a service status with category and metrics to the event monitor; extraParams entries go
 * into logExtra, which is created when null and otherwise modified in place.
 */
package com.bytedance.timonbase.report

import com.bytedance.timon.foundation.TimonFoundation
import org.json.JSONObject

var reportMonitorEvent4: (logExtra: JSONObject?, serviceName: String, status: Int, category: JSONObject, metrics: JSONObject, extraParams: Map<String, String>) -> Unit =
    { logExtra, serviceName, status, category, metrics, extraParams ->
        val logExtraO = logExtra ?: JSONObject()
        extraParams.forEach {
            logExtraO.put(it.key, it.value)
        }
        TimonFoundation.eventMonitor.monitorStatusAndEvent(serviceName, status, category, metrics, logExtraO)
    }
