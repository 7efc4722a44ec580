/*
 * Reports payment outcomes as tracking events. reportPayResult builds a JSON payload with fixed
 * fields, merges in the tracking center's extra parameters, and hands the result to the caller's
 * callback. reportPayFailure sends a two-field failure event straight to the tracking center.
 * Neither method throws, because JSON errors are swallowed.
 */
package app.pay.core.util

import app.tracking.GaltaNorCallBackCenter
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService
import org.json.JSONObject

object PayResultTracker {
    @JvmStatic
    fun reportPayResult(method: String, resMsg: String, callback: ICJPayBasisPaymentService.OnPayResultCallback?) {
        val json = JSONObject()
        try {
            json.put("method", method)
            json.put("error_code", 1)
            json.put("error_message", resMsg)
            json.put("is_install", 1)
            json.put("other_sdk_version", "")

            val trackCenter = GaltaNorCallBackCenter.getInstance()
            val trackCallback = trackCenter.extraParams
            // Extra keys are copied after the fixed fields, so an extra parameter named method
            // replaces the method value set above.
            if (trackCallback != null) {
                val keys = trackCallback.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = trackCallback.optString(key) ?: ""
                    json.put(key, value)
                }
            }
        } catch (e: Exception) {
        }
        // This still runs after a caught exception and sends whatever fields were added before the
        // failure.
        callback?.onEvent("wallet_pay_callback", json.toString())
    }

    @JvmStatic
    fun reportPayFailure(payType: String, errorInfo: String) {
        try {
            val json = JSONObject()
            json.put("pay_type", payType)
            json.put("failure_reason", errorInfo)
            GaltaNorCallBackCenter.getInstance().onEvent("wallet_rd_thirdpartypay_failure_reason", json)
        } catch (e: Exception) {
        }
    }
}
