// Stand-in for the bridge SDK's answer of a method: the platform-shaped result parcel.
package com.bytedance.sdk.xbridge.protocol.interfaces

interface IBridgeMethodCallback {
    fun onBridgeResult(parcel: Any)
}
