/*
 * Reports a map of named boolean flags to the bridge as a success result, sending a bare success
 * with no payload when the map is empty.
 */
package app.bridge.download

import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

class MapResultCallback(
    private val bridgeContext: IBridgeContext
) : Function1<Map<String, Boolean>, Unit> {

    override fun invoke(value: Map<String, Boolean>) {
        if (value.isEmpty()) {
            bridgeContext.callback(BridgeResult.createSuccessResult())
        } else {
            val json = JSONObject()
            // Each entry becomes a boolean JSON field named by its key.
            value.map { (k, v) -> json.put(k, v) }
            bridgeContext.callback(BridgeResult.createSuccessResult(json))
        }
    }
}
