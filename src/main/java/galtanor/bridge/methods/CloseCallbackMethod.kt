/*
 * Handles the page's close-callback request by copying eight string fields from params and passing
 * them to an H5JsBridge built on the no-op CloseCallbackListener. This method never calls the
 * bridge callback itself, so it sends no reply of its own.
 */
package galtanor.bridge.methods

import android.app.Activity
import android.content.Context
import galtanor.h5.jsbridge.H5JsBridge
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.closeCallback")
class CloseCallbackMethod : PaymentBridgeMethod() {

    override val name: String
        get() = "ttcjpay.closeCallback"

    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        try {
            // optString with an empty default turns each missing field into "", so the bridge
            // always receives eight non-null strings.
            val service = params.optString("service", "")
            val code = params.optString("code", "")
            val data = params.optString("data", "")
            val amount = params.optString("amount", "")
            val successDesc = params.optString("success_desc", "")
            val failDesc = params.optString("fail_desc", "")
            val callbackId = params.optString("callback_id", "")
            val ext = params.optString("ext", "")

            // Non-Activity contexts are skipped silently, and the catch below swallows any
            // exception from reading params or from the bridge.
            if (context is Activity) {
                val jsBridge = H5JsBridge(context, CloseCallbackListener())
                jsBridge.executeCloseAndCallback(service, code, data, amount, successDesc, failDesc, callbackId, ext)
            }
        } catch (_: Exception) { }
    }
}
