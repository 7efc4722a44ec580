// Stand-in for the privacy SDK's API-call statistics: calls and rule hits are counted and reported once a minute.
package com.bytedance.timonbase.report

import org.json.JSONObject

object TMReportCache {
    data class ApiCallEvent(
        val apiId: Int,
        val sync: Boolean,
        val asyncApiToggle: Boolean,
        val appOnForeground: Boolean,
        val isMainThread: Boolean,
        val isApiIntercept: Boolean,
        val apiTime: Long,
        val ruleReady: Boolean
    )

    @JvmStatic
    var reportApiCallEnable = true

    private val events = ArrayList<ApiCallEvent>()

    private val hitReport = HashMap<Int, Int>()

    private val hitIntercept = HashMap<Int, Int>()

    @JvmStatic
    fun append(event: ApiCallEvent) {
        synchronized(this) { events.add(event) }
    }

    @JvmStatic
    fun addHitReport(apiId: Int) {
        synchronized(this) { hitReport[apiId] = (hitReport[apiId] ?: 0) + 1 }
    }

    @JvmStatic
    fun addHitIntercept(apiId: Int) {
        synchronized(this) { hitIntercept[apiId] = (hitIntercept[apiId] ?: 0) + 1 }
    }

    /** Reports the calls counted per API since the last report, then starts again. */
    @JvmStatic
    fun triggerReport() {
        val calls: List<ApiCallEvent>
        val reports: Map<Int, Int>
        val intercepts: Map<Int, Int>
        synchronized(this) {
            calls = ArrayList(events)
            reports = HashMap(hitReport)
            intercepts = HashMap(hitIntercept)
            events.clear()
            hitReport.clear()
            hitIntercept.clear()
        }
        calls.groupBy { it.apiId }.forEach { (apiId, list) ->
            val params = JSONObject()
                .put("api_id", apiId)
                .put("count", list.size)
                .put("intercept_count", list.count { it.isApiIntercept })
                .put("main_thread_count", list.count { it.isMainThread })
                .put("total_time", list.sumOf { it.apiTime })
                .put("hit_report", reports[apiId] ?: 0)
                .put("hit_intercept", intercepts[apiId] ?: 0)
            TMDataCollector.reportAppLog("timon_api_call", params, false)
        }
    }
}
