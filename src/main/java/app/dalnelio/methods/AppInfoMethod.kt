/*
 * Serves the "app.getAppInfo" bridge call by taking the app-info object from ComparisonHelper's
 * implementation and returning each of its top-level entries as a map through onSuccess.
 */
package app.dalnelio.methods

import app.bridge.download.NativeBridgeImpl
import app.debug.callbacks.ComparisonHelper
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

class AppInfoMethod : XCoreBridgeMethod() {
    override val name: String = "app.getAppInfo"
    override val access: Access = Access.PROTECT
    override fun handle(params: XReadableMap, callback: Callback, type: XBridgePlatformType) {
        // The cast throws if ComparisonHelper.impl is not a NativeBridgeImpl, so no reply is sent
        // in that case.
        val json = (ComparisonHelper.impl as NativeBridgeImpl).getAppInfo()
        val map = mutableMapOf<String, Any>()
        json.keys().forEach { key ->
            val value = json.get(key)
            map.put(key, value)
        }
        onSuccess(callback, map)
    }
}
