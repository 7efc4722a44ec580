/*
 * Bridge method user.getDeviceInfo that ignores its parameters and returns
 * BridgeUtil.getDeviceList(), fetched anew on each call, as the result through sendResult.
 */
package app.dalnelio.methods

import app.jsb.bridge.BridgeUtil
import dalnelio.method.BaseBridgeMethod
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap

internal class GetDeviceInfoMethod : BaseBridgeMethod() {

    override val name = "user.getDeviceInfo"

    override fun handle (
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        sendResult(callback, BridgeUtil.getDeviceList())
    }
}
