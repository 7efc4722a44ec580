// Stand-in for the hybrid monitor of Lynx views: keeps each Lynx view's bridge and custom events in memory.
package com.bytedance.android.monitorV2.lynx

import android.view.View
import com.bytedance.android.monitorV2.entity.CustomInfo
import com.bytedance.android.monitorV2.entity.JsbErrorData
import com.bytedance.android.monitorV2.entity.JsbInfoData
import org.json.JSONObject
import java.util.Collections
import java.util.WeakHashMap

class LynxViewMonitor private constructor() {
    private val events = Collections.synchronizedMap(WeakHashMap<View, MutableList<JSONObject>>())

    fun eventsOf(view: View): List<JSONObject> = events[view]?.toList() ?: emptyList()

    private fun record(view: View, event: JSONObject) {
        events.getOrPut(view) { Collections.synchronizedList(ArrayList()) }.add(event)
    }

    fun reportJsbError(view: View, data: JsbErrorData) =
        record(view, JSONObject().put("event_type", "jsbError").put("bridge_name", data.bridgeName).put("error_code", data.errorCode))

    fun reportJsbInfo(view: View, data: JsbInfoData) =
        record(view, JSONObject().put("event_type", "jsbPerf").put("bridge_name", data.bridgeName).put("status_code", data.statusCode))

    fun reportCustom(view: View, info: CustomInfo) =
        record(view, JSONObject().put("event_type", "custom").put("event_name", info.eventName))

    companion object {
        @JvmField
        val INSTANCE = LynxViewMonitor()
    }
}
