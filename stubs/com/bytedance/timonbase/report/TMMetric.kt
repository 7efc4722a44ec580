// Stand-in for the privacy SDK's timing metrics.
package com.bytedance.timonbase.report

import com.bytedance.timonbase.utils.EnumUtils
import org.json.JSONObject

object TMMetric {
    /** Measures the time since it was made, and named sub-steps. */
    class TimingCounter {
        private val start = System.nanoTime()

        private var subName: String? = null

        private var subStart = 0L

        val subCosts = LinkedHashMap<String, Long>()

        /** Microseconds since the counter was made. */
        fun elapsed(): Long = (System.nanoTime() - start) / 1_000

        fun startSub(name: String) {
            subName = name
            subStart = System.nanoTime()
        }

        fun endSub() {
            subName?.let { subCosts[it] = (System.nanoTime() - subStart) / 1_000 }
            subName = null
        }
    }

    @JvmStatic
    fun reportServiceInit(counter: TimingCounter, workType: EnumUtils.WorkType) {
        val metric = JSONObject().put("total", counter.elapsed())
        counter.subCosts.forEach { metric.put(it.key, it.value) }
        TMDataCollector.reportMonitorEvent("timon_service_init", metric, JSONObject().put("work_type", workType.name))
    }
}
