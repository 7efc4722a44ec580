/*
 * Bridge handler that returns the currently selected device. When isFetchNewest is true, it asks
 * the DeviceManager singleton to fetch devices and answers from the fetch callback. Otherwise it
 * reads BridgeUtil.getSelectedDevice2 right away. Both paths end in handleJsbResult, which turns
 * the AuthResult into either a success map or failure code 0.
 */
package app.bridge.method

import app.connect.device.DeviceManager
import app.jsb.bridge.BridgeUtil
import app.jsb.bridge.DeviceRequestCallback
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import dalnelio.method.BaseBridgeMethod

/**
 * Android端桥接方法实现，获取当前选择的设备
 */
class GetSelectedVrDevice : BaseBridgeMethod() {
    private val methodName = "app.getSelectedVrDevice"

    override val name: String get() = methodName

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val isFetchNewest = params.getBoolean("isFetchNewest")
        if (isFetchNewest) {
            // The reply is sent only when fetchDevices invokes this callback, not when handle
            // returns.
            DeviceManager.DeviceManagerHolder.instance.fetchDevices(
                DeviceRequestCallback { jsbResult ->
                    handleJsbResult(callback, jsbResult)
                }, false
            )
        } else {
            val jsbResult = BridgeUtil.getSelectedDevice2()
            handleJsbResult(callback, jsbResult)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
