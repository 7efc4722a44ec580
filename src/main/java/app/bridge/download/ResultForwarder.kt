/*
 * Relays a JsonCallback result through the stored bridge context, where the success flag picks a
 * success or error BridgeResult that carries the same JSON payload.
 */
package app.bridge.download

import app.debug.callbacks.JsonCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

class ResultForwarder(private val bridgeContext: IBridgeContext) : JsonCallback {

    override fun onResult(success: Boolean, json: JSONObject?) {
        if (success) {
            bridgeContext.callback(BridgeResult.createSuccessResult(json))
        } else {
            // The error result gets null for its first argument and the possibly null JSON as its
            // second.
            bridgeContext.callback(BridgeResult.createErrorResult(null, json))
        }
    }
}
