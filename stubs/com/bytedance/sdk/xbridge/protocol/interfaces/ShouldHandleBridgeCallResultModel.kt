// Stand-in for the bridge SDK's verdict of a life client on whether a call may run.
package com.bytedance.sdk.xbridge.protocol.interfaces

class ShouldHandleBridgeCallResultModel(val shouldHandleBridgeCall: Boolean, val reason: String?)
