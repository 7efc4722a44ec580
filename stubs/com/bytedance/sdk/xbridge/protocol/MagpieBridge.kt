// Stand-in for the bridge SDK's global settings: the optional global performance monitor.
package com.bytedance.sdk.xbridge.protocol

import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor

object MagpieBridge {
    interface GlobalMonitor {
        fun monitorEvent(model: BDXBridgeSDKMonitor.MonitorModel)
    }

    @JvmStatic
    var globalMonitor: GlobalMonitor? = null
}
