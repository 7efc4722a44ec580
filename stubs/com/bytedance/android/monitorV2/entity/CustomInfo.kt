// Stand-in for the hybrid monitor's custom event of a page.
package com.bytedance.android.monitorV2.entity

import org.json.JSONObject

class CustomInfo private constructor(val eventName: String, val category: JSONObject?, val metric: JSONObject?) {
    class Builder(private val eventName: String) {
        private var category: JSONObject? = null
        private var metric: JSONObject? = null
        fun setCategory(category: JSONObject?) = apply { this.category = category }
        fun setMetric(metric: JSONObject?) = apply { this.metric = metric }
        fun build() = CustomInfo(eventName, category, metric)
    }
}
