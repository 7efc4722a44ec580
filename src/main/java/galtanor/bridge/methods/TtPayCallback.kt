/*
 * Reports a general pay result: onResult writes the code and message into the map given at
 * construction, passes it to success, and then releases the callback center whatever the outcome.
 */
package galtanor.bridge.methods

import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay

import app.tracking.GaltaNorCallBackCenter

class TtPayCallback constructor(
    payMap: HashMap<String, Any>,
    callback: ICJPayXBridgeCallback
) : IGeneralPay.IGeneralPayCallback {

    private val payMap: HashMap<String, Any>
    private val callback: ICJPayXBridgeCallback

    init {
        this.payMap = payMap
        this.callback = callback
    }

    override fun onResult(code: Int, msg: String?) {
        try {
            payMap["code"] = code
            // A null message is stored as an empty string, so "msg" is always present.
            payMap["msg"] = msg ?: ""
            callback.success(payMap)
        } catch (e: Exception) {
            // If success throws, the same map, already holding code and msg, goes to fail. The
            // release on the next line still runs unless fail throws too.
            callback.fail(payMap)
        }
        GaltaNorCallBackCenter.getInstance().release()
    }
}
