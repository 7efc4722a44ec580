/*
 * Runs a wrapped XBridge method as a PIA call. Each invocation builds a fresh context provider
 * factory holding the container id, namespace, application context and JS event delegate. It then
 * converts the JSON params and routes the method's result through BridgeCallback to resolve or
 * reject.
 */
package app.pia

import android.content.Context
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.api.INameSpaceProvider
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.pia.core.api.PiaEnv
import com.bytedance.pia.core.api.bridge.IPiaBridge
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.utils.IConsumer
import org.json.JSONObject
import java.lang.ref.WeakReference

class DalneLioCall(val method: XBridgeMethod) : PiaMethod.ICall {
    override fun invoke(
        bridge: IPiaBridge,
        params: Any?,
        resolve: IConsumer<*>,
        reject: IConsumer<*>
    ) {
        val contextProviderFactory = XContextProviderFactory().apply {
            // The id is whatever the bridge's toString returns.
            val containerId = bridge.toString()
            registerHolder(
                IContainerIDProvider::class.java,
                ContainerIdProvider(containerId)
            )
            registerHolder(
                INameSpaceProvider::class.java,
                NameSpaceProvider()
            )
            registerWeakHolder(Context::class.java, PiaEnv.getApplicationContext())
            registerHolder(XBridgeMethod.JsEventDelegate::class.java, BridgeEventDelegate(WeakReference(bridge)))
        }
        // Null params become the shared empty map, and a non-null value that is not a JSONObject
        // makes the cast throw.
        val paramsMap = (params as JSONObject?)?.let { DefaultXReadableMapImpl(it) } ?: emptyMap
        val bridgeCallback = BridgeCallback(resolve as IConsumer<Map<*, *>?>, reject as IConsumer<PiaMethod.Error>)
        // The same method instance serves every call, so setting its factory and handling share
        // one lock; otherwise another call could swap the factory before handle uses it.
        synchronized(method) {
            method.providerFactory = contextProviderFactory
            method.handle(paramsMap,
            bridgeCallback
            , XBridgePlatformType.ALL)
        }
        // Puts a PiaReleaser wrapping this call into the bridge context.
        bridge.context.put(PiaReleaser(this))
    }

    companion object {
        /**
         * Reused for every call made without params.
         */
        private val emptyMap = DefaultXReadableMapImpl(JSONObject())
    }
}
