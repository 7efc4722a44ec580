// Stand-in for the privacy SDK's report hub: adds the host's extra params and hands events to the foundation monitors (see the report lambdas in this package).
package com.bytedance.timonbase.report

import org.json.JSONObject

object TMDataCollector {
    /** App-log events held back until the user agreed to the privacy policy. */
    @JvmStatic
    val appLogCache: MutableList<() -> Unit> = ArrayList()

    @JvmStatic
    var extraParamsBuilder: () -> MutableMap<String, Any>
        get() = com.bytedance.timonbase.report.extraParamsBuilder
        set(value) {
            com.bytedance.timonbase.report.extraParamsBuilder = value
        }

    private fun extraParams(): Map<String, String> = extraParamsBuilder().mapValues { it.value.toString() }

    @JvmStatic
    @JvmOverloads
    fun reportAppLog(eventType: String, params: JSONObject?, applogControlEnable: Boolean = false, metaMap: Map<String, String> = emptyMap()) {
        val extra = extraParams() + metaMap + ("applog_control" to if (applogControlEnable) "1" else "0")
        reportAppLog1(params, eventType, extra)
    }

    @JvmStatic
    @JvmOverloads
    fun reportMonitorEvent(serviceName: String, metric: JSONObject?, category: JSONObject?, logExtra: JSONObject? = null, status: Int = 0) {
        reportMonitorEvent4(logExtra, serviceName, status, category ?: JSONObject(), metric ?: JSONObject(), extraParams())
    }

    @JvmStatic
    fun reportMonitorDuration(serviceName: String, logExtra: JSONObject?, duration: JSONObject?, status: Int) {
        reportMonitorDuration3(logExtra, serviceName, status, duration ?: JSONObject(), extraParams())
    }

    @JvmStatic
    fun reportException(eventType: String, throwable: Throwable, message: String, data: Map<String, String>, withExtra: Boolean) {
        reportException1(data + ("event_type" to eventType), throwable, message, if (withExtra) extraParams() else emptyMap())
    }

    @JvmStatic
    @JvmOverloads
    fun reportException(
        eventType: String, javaStack: String, message: String, logType: String, ensureType: String, threadName: String,
        isCore: Boolean, customData: Map<String, String>, filterData: Map<String, String>, withExtra: Boolean = false
    ) {
        reportException2(customData + ("event_type" to eventType), javaStack, message, logType, ensureType, threadName, isCore, filterData,
            if (withExtra) extraParams() else emptyMap())
    }

    @JvmStatic
    fun reportNativeException(eventType: String, nativeStack: String, javaStack: String, threadName: String, message: String, data: Map<String, String>) {
        reportNativeException1(data + ("event_type" to eventType), nativeStack, javaStack, threadName, message, extraParams())
    }
}
