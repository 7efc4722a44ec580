/*
 * Registers the calling container's JS event delegate as a subscriber to a named event in
 * EventCenter. Each subscriber is tagged with the container ID and a timestamp. The call is
 * exposed with PROTECT access. release() removes everything registered for this container, so
 * subscriptions last until the method is released.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.Subscriber

class SubscribeEventMethod : XCoreBridgeMethod() {


    private val methodName = "app.subscribeEvent"
    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT


    /**
     * Returns an empty string when no IContainerIDProvider is supplied, so subscribers are then
     * filed under "".
     */
    fun getContainerId(): String {
        return provideContext(IContainerIDProvider::class.java)?.provideContainerID().orEmpty()
    }


    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // The key is trimmed first, so a whitespace-only key such as "  " fails with code -3.
        val eventName = params.getString("key").trim()
        if (eventName.isEmpty()) {
            onFailure(callback, -3)
            return
        }

        val containerId = getContainerId()

        // Wall-clock milliseconds act as the subscriber's hash, so two subscriptions made in the
        // same millisecond get equal values.
        val hash = System.currentTimeMillis()

        val delegate = provideContext(XBridgeMethod.JsEventDelegate::class.java)
        EventCenter.registerSubscriber(
            Subscriber(
                containerId,
                hash,
                delegate,
                null
            ), eventName
        )

        onSuccess(callback, mutableMapOf<String, Any>())
    }

    override fun release() {
        super.release()
        // Clears EventCenter entries by container ID after the base release.
        EventCenter.release(getContainerId())
    }
}
