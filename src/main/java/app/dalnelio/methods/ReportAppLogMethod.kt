/*
 * Bridge method app.reportAppLog that passes every call unchanged to a TrackMethod created with
 * this handler and reused for its later calls.
 */
package app.dalnelio.methods

import app.bridge.method.TrackMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class ReportAppLogMethod : XCoreBridgeMethod () {

    val delegate = TrackMethod()

    override fun handle (
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ): Unit = delegate.handle(params, callback, type)


    /**
     * A getter that returns the same constant on each read.
     */
    override val name: String
        get() = "app.reportAppLog"
}
