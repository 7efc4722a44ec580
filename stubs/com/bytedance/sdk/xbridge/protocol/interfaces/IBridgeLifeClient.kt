// Stand-in for the bridge SDK's life client: hooks along one call's life, from call to answer.
package com.bytedance.sdk.xbridge.protocol.interfaces

import com.bytedance.sdk.xbridge.protocol.BridgeContext
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import com.bytedance.sdk.xbridge.protocol.entity.BridgeResult

abstract class IBridgeLifeClient {
    abstract fun getBid(): String

    open fun onBridgeCalledStart(bridgeCall: BridgeCall, bridgeContext: BridgeContext) {}
    open fun onBridgeCalledEnd(call: BridgeCall, bridgeContext: BridgeContext) {}
    open fun onBridgeImplHandleStart(call: BridgeCall?, bridgeContext: BridgeContext) {}
    open fun onBridgeImplHandleEnd(call: BridgeCall?, bridgeContext: BridgeContext) {}
    open fun onBridgeCallbackCallStart(result: BridgeResult, call: BridgeCall, mContext: BridgeContext) {}
    open fun onBridgeCallbackInvokeStart(result: BridgeResult, call: BridgeCall) {}
    open fun onBridgeEventStart(eventName: String, mContext: Any?) {}
    open fun onBridgeEventEnd(eventName: String, mContext: Any?) {}
    open fun shouldHandleBridgeCall(call: BridgeCall, bridgeContext: BridgeContext): ShouldHandleBridgeCallResultModel =
        ShouldHandleBridgeCallResultModel(true, null)
}
