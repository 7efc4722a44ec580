// Stand-in for the privacy SDK's JSON helper: a map as a JSONObject, values JSON can't hold written as text.
package com.bytedance.timon_monitor_impl

import org.json.JSONObject

fun Map<String, Any?>.safetyToJsonObject(): JSONObject {
    val json = JSONObject()
    forEach { (key, value) -> json.put(key, JSONObject.wrap(value) ?: value?.toString()) }
    return json
}
