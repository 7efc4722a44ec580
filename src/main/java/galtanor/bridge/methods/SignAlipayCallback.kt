/*
 * Passes the sign outcome to the bridge: onResult sends success with the code and message as
 * top-level entries, and again inside a JSONObject under "data".
 */
package galtanor.bridge.methods

import com.android.ttcjpaysdk.base.service.ICJPayAliPaymentService
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback

import org.json.JSONObject

class SignAlipayCallback constructor(callback: ICJPayXBridgeCallback) : ICJPayAliPaymentService.OnSignResultCallback {

    private val callback: ICJPayXBridgeCallback

    init {
        this.callback = callback
    }

    /**
     * A null msg is left out of data, because put with a null value removes the key. Only an
     * exception from building the JSON or from success leads to fail with an empty map. An
     * exception from fail is also caught, so onResult never throws.
     */
    override fun onResult(code: Int, msg: String?) {
        try {
            val data = JSONObject()
            data.put("code", code)
            data.put("msg", msg)
            callback.success(
                mapOf(
                    Pair("code", code),
                    Pair("msg", msg),
                    Pair("data", data)
                )
            )
        } catch (e: Exception) {
            try {
                callback.fail(emptyMap<String, Any>())
            } catch (e: Exception) {
            }
        }
    }
}
