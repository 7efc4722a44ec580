package app.dalnelio.methods

import app.debug.callbacks.JsonCallback
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import org.json.JSONObject

/**
 * Answers the page's app.fetch: the request's status and body on success, the reason otherwise.
 */
class FetchCallback(
    private val method: XCoreBridgeMethod,
    private val callback: XBridgeMethod.Callback
) : JsonCallback {
    override fun onResult(success: Boolean, result: JSONObject?) {
        val data = mutableMapOf<String, Any?>()
        result?.keys()?.forEach { data[it] = result.opt(it) }
        if (success) {
            method.onSuccess(callback, data)
        } else {
            method.onFailure(callback, 0, result?.optString("response").orEmpty(), data)
        }
    }
}
