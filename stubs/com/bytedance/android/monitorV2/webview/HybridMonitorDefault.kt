// Stand-in for the hybrid monitor's default report sink (events go to the log).
package com.bytedance.android.monitorV2.webview

import android.util.Log
import org.json.JSONObject

open class HybridMonitorDefault {
    open fun monitorEvent(event: String, data: JSONObject?) {
        Log.d("HybridMonitor", "$event $data")
    }
}
