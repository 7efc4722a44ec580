/*
 * Logs an app event through TimonFoundation.appLog after merging extraParams into its JSON,
 * holding events in TMDataCollector.appLogCache until privacy is agreed and flushing that cache
 * before the next logged event.
 */
package com.bytedance.timonbase.report

import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timonbase.scene.ScenesDetector
import org.json.JSONObject

var reportAppLog1: (eventParams: JSONObject?, eventType: String, extraParams: Map<String, String>) -> Unit =
    { eventParams, eventType, extraParams ->
        (eventParams ?: JSONObject()).apply mutableParams@{
            // Extra keys overwrite same-named keys, and a non-null eventParams is modified in
            // place.
            extraParams.forEach {
                put(it.key, it.value)
            }
            if (!ScenesDetector.isAgreedPrivacy) {
                //为了不丢该事件，在这里进行事件的延时上报
                if (TMDataCollector.appLogCache.size < 100) {
                    // The closure keeps this object by reference, so later changes show up when it
                    // is flushed.
                    TMDataCollector.appLogCache.add({
                        TimonFoundation.appLog.log(eventType, this)
                    })
                } else {
                    // With 100 events already cached, this one is reported only as a monitor
                    // event.
                    val params = JSONObject().apply {
                        put("EventType", eventType)
                        put("mutableParams", this@mutableParams)
                    }
                    TMDataCollector.reportMonitorEvent("timon_appLog_before_privacy", params, null)
                }
            } else {
                //先上报隐私同意前缓存的事件
                if (TMDataCollector.appLogCache.isNotEmpty()) {
                    TMDataCollector.appLogCache.forEach {
                        it.invoke()
                    }
                    TMDataCollector.appLogCache.clear()
                }
                TimonFoundation.appLog.log(eventType, this)
            }
        }
    }
