// Stand-in for the bridge SDK's answer channel of a dispatched call.
package com.bytedance.sdk.xbridge.protocol.interfaces

import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult
import com.bytedance.sdk.xbridge.protocol.impl.monitor.BDXBridgeSDKMonitor

interface IBridgeCallback {
    fun onBridgeResult(result: BridgeResult, originRes: BridgeCall?, monitorModelBuilder: BDXBridgeSDKMonitor.MonitorModel.Builder?)
}
