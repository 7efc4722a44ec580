// Stand-in for the bridge SDK's monitor of call outcomes.
package com.bytedance.sdk.xbridge.protocol.impl.monitor

import org.json.JSONObject

interface IBridgeMonitor {
    fun onBridgeEvent(eventName: String, data: JSONObject?) {}

    fun onBridgeRejected(monitorEntity: MonitorEntity)

    fun onBridgeResolved(monitorEntity: MonitorEntity)
}
