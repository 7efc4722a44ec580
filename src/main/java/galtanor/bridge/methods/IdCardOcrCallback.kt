/*
 * Sends the ID card OCR outcome to the bridge callback as a map that holds only a numeric code
 * taken from the type string; the byte array is ignored.
 */
package galtanor.bridge.methods

import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback

class IdCardOcrCallback constructor(callback: ICJPayXBridgeCallback) : ICJPayServiceRetCallBack {
    private val callback: ICJPayXBridgeCallback

    init {
        this.callback = callback
    }

    override fun onResult(type: String?, bytes: ByteArray?) {
        try {
            val resultMap = HashMap<String, Any>()
            // Types "0", "1" and "3" set the matching code. Any other value, including null or
            // "2", leaves the map empty, and success is still called with that empty map.
            when (type) {
                "0" -> resultMap["code"] = 0
                "1" -> resultMap["code"] = 1
                "3" -> resultMap["code"] = 3
            }
            callback.success(resultMap)
        } catch (e: Exception) {
        }
    }
}
