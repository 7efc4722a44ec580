/*
 * Bridge handler "view.toast" that passes text, iconType, style and buttonText to
 * BridgeUtil.viewToast2. Whatever map that call's callback supplies is returned as the success
 * result.
 */
package app.bridge.method

import app.jsb.bridge.BridgeUtil
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

/**
 * Android端桥接方法实现，用于显示Toast
 */
class ShowToast : XCoreBridgeMethod() {
    private val methodName = "view.toast"

    override val name: String get() = methodName
    /**
     * PROTECT access, the same level BaseBridgeMethod declares.
     */
    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val text = params.getString("text")
        val iconType = params.getString("iconType")
        val style = params.getString("style")
        val buttonText = params.getString("buttonText")
        BridgeUtil.viewToast2(text, iconType, style, buttonText) {
            onSuccess(callback, it.toMutableMap())
        }
    }
}
