// Stand-in for the bridge SDK's answer channel handed to a downgrade strategy.
package com.bytedance.sdk.xbridge.registry.core_api.interfaces

interface IBridgeCallbackWrapper {
    fun onBridgeResult(parcel: Any)
    fun sendEvent(name: String, params: Any?)
    fun fail(reason: BridgeFailReason)
}
