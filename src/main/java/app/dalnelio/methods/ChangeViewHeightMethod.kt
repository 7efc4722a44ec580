/*
 * Protected bridge method view.changeViewHeight. It reads the enable flag and the current top
 * activity from ActivityStack, then answers the callback with an empty success map.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.mpaas.activity.ActivityStack

class ChangeViewHeightMethod : XCoreBridgeMethod () {

    override val access = XBridgeMethod.Access.PROTECT
    override val name = "view.changeViewHeight"

    override fun handle (
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        val enable = params.getBoolean("enable")
        val activityObj = ActivityStack.getTopActivity()
        val resultMap = mutableMapOf<String, Any>()
        // Success is sent on every call, with no keys in the result.
        onSuccess(callback, resultMap)
    }
}
