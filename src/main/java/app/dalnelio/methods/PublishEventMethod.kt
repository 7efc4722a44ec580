/*
 * Lets a web page publish an app-wide event through "app.publishEvent". The event name and payload
 * are taken from the params, stamped with the current time in milliseconds and queued on
 * EventCenter.
 */
package app.dalnelio.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import app.utils.getOptJsonObject

class PublishEventMethod : XCoreBridgeMethod() {
    private val methodName = "app.publishEvent"

    override val name: String get() = methodName

    override val access: XBridgeMethod.Access get() = XBridgeMethod.Access.PROTECT


    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType,
    ) {
        val key = params.getString("key") // 获取事件名称
        val value = params.getOptJsonObject("value") // 获取事件数据
        // An empty key is rejected with code -3, so no event without a name ever reaches
        // EventCenter.
        if (key.isEmpty()) {
            onFailure(callback, -3)
            return
        }
        // The payload object is wrapped in DefaultXReadableMapImpl, so listeners read it through
        // the same map interface that bridge params use.
        EventCenter.enqueueEvent(
            Event(
                key,
                System.currentTimeMillis(),
                DefaultXReadableMapImpl(value)
            )
        )
        // Success means only that the event was enqueued.
        onSuccess(callback, mutableMapOf())
    }
}
