/*
 * Adapts a JsonCallback outcome to the bridge: a successful result carries the JSON as a success
 * result, and a failure sends it as an error result with null as its first argument.
 */
package app.bridge.download

import app.debug.callbacks.JsonCallback
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

class ResultCallback(private val bridgeContext: IBridgeContext) : JsonCallback {

    override fun onResult(success: Boolean, json: JSONObject?) {
        if (success) {
            bridgeContext.callback(BridgeResult.createSuccessResult(json))
        } else {
            bridgeContext.callback(BridgeResult.createErrorResult(null, json))
        }
    }
}
