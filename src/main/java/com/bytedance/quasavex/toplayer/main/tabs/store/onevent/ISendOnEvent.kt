/*
 * Contract for sending a named event, with an optional payload, into a hybrid page view.
 */
package com.bytedance.quasavex.toplayer.main.tabs.store.onevent

import com.bytedance.hybrid.spark.page.SparkView
import org.json.JSONException

interface ISendOnEvent {
    @Throws(JSONException::class)
    fun sendJsEvent(
        sparkView: SparkView?,
        eventName: String,
        parameter: Any?
    )
}
