/*
 * Turns an XBridge result map into a PIA resolve or reject, choosing by the "code" entry.
 */
package app.pia

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.pia.core.api.bridge.PiaMethod
import com.bytedance.pia.core.api.utils.IConsumer

class BridgeCallback(
    val resolveConsumer: IConsumer<Map<*, *>?>,
    val rejectConsumer: IConsumer<PiaMethod.Error>
) : XBridgeMethod.Callback {
    override fun invoke(data: Map<String, Any?>) {
        kotlin.runCatching {
            val code = data["code"]
            val message = data["msg"] as? String
            when (code) {
                // Only code 1 resolves, and a missing or non-map "data" entry resolves with null.
                1 -> resolveConsumer.accept((data["data"] as? Map<*,*>))
                else -> rejectConsumer.accept(PiaMethod.Error(code as Int, message))
            }
        }.onFailure {
            // A null or non-Int code makes the cast above throw, so reject then gets an error
            // carrying only the exception message.
            rejectConsumer.accept(PiaMethod.Error(it.message))
        }
    }
}
