/*
 * Forwards analytics events to AnalyticsLogger after dropping parameters that carry no value.
 */
package screencast.report.event

import app.core2.AnalyticsLogger
import org.json.JSONObject

object EventTracker {
    @JvmField
    val instance: EventTracker = this


    /**
     * 发送事件埋点
     * @param event 事件名称
     * @param params 参数
     */
    fun trackEvent(event: String, params: Map<String, Any?>) {
        val filteredParams = JSONObject()
        // Null values and blank strings are removed. For example, a to null, b to a single space
        // and c to 3 give {"c":3}. An empty map still logs the event, with an empty object.
        if (params.isNotEmpty()) {
            params
                .filterValues { it != null }
                .filterNot { it.value is String && (it.value as String).isBlank() }
                .forEach {
                    filteredParams.put(it.key, it.value)
                }
        }
        AnalyticsLogger.logEvent(event, filteredParams)
    }


}
