package app.bridge.method

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod

/**
 * Tells a Lynx page which container it runs in, as the registry hands it to each view.
 */
class ExtraBridgeMethod : XCoreBridgeMethod() {
    override val name: String get() = "app.getContainerId"
    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        val containerId = provideContext(IContainerIDProvider::class.java)?.provideContainerID()
        if (containerId.isNullOrEmpty()) {
            onFailure(callback, 0, "no container")
            return
        }
        onSuccess(callback, mapOf("containerId" to containerId, "platform" to type.name))
    }
}
