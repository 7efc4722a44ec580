/*
 * Turns the bank card OCR result string into a map for the bridge callback. onResult parses the
 * string as JSON and uses its "type" field to choose the code. Type "0" forwards the recognized
 * text, the cropped image and the card input type. Types "1" and "2" forward only the code and the
 * input type.
 */
package galtanor.bridge.methods

import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback

import org.json.JSONObject

class CardOcrCallback constructor(callback: ICJPayXBridgeCallback) : ICJPayServiceRetCallBack {
    private val callback: ICJPayXBridgeCallback

    init {
        this.callback = callback
    }

    /**
     * Any other type, or text that is not valid JSON, sends nothing back, because no branch
     * matches or the exception is caught silently; the byte array is not read.
     */
    override fun onResult(s: String?, bytes: ByteArray?) {
        try {
            val jsonObject = JSONObject(s)
            val type = jsonObject.optString("type")
            val result = jsonObject.optString("result")
            val cropImg = jsonObject.optString("cropped_img")
            // optInt gives 0 when card_input_type is missing or not numeric, so the "type" entry
            // is 0 then.
            val cardInputType = jsonObject.optInt("card_input_type")
            val resultMap = HashMap<String, Any>()
            if ("0" == type) {
                resultMap["code"] = 0
                resultMap["data"] = result
                resultMap["cropped_img"] = cropImg
                resultMap["type"] = cardInputType
                callback.success(resultMap)
            } else if ("1" == type) {
                resultMap["code"] = 1
                resultMap["type"] = cardInputType
                callback.success(resultMap)
            } else if ("2" == type) {
                resultMap["code"] = 2
                resultMap["type"] = cardInputType
                callback.success(resultMap)
            }
        } catch (e: Exception) {
        }
    }
}
