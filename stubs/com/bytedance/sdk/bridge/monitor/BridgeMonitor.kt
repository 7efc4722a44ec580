// Stand-in for the bridge SDK's monitor: bridge events with their code, kept in memory and logged.
package com.bytedance.sdk.bridge.monitor

import android.util.Log
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object BridgeMonitor {
    val events = CopyOnWriteArrayList<Pair<String, Int>>()

    fun monitorEvent(code: Int, event: String, metric: JSONObject?, extra: JSONObject?) {
        events.add(event to code)
        Log.d("BridgeMonitor", "$event $code $extra")
    }
}
