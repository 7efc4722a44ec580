// Stand-in for the hybrid monitor's settings of one Lynx view.
package com.bytedance.android.monitorV2.lynx.config

import android.view.View
import com.bytedance.android.monitorV2.webview.HybridMonitorDefault

class LynxViewMonitorConfig(val bid: String?, val monitor: HybridMonitorDefault) {
    /** Told how long blank detection took and what it found. */
    interface BlankDetectCallback {
        fun onDetectCost(view: View, type: String, detectElapse: Long, checkElapse: Long)
        fun onDetectResult(view: View, type: String, effectivePercentage: Float)
    }

    var enableMonitor = false
        private set
    var virtualAID: String? = null
        private set
    var blankDetectCallback: BlankDetectCallback? = null

    fun setEnableMonitor(enable: Boolean) {
        enableMonitor = enable
    }

    fun setVirtualAID(vaid: String?) {
        virtualAID = vaid
    }
}
