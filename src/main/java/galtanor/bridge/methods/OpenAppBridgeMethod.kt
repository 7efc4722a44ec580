/*
 * Handles "ttcjpay.openAppByScheme" by opening the URI from "app_scheme" with an ACTION_VIEW
 * intent in the BROWSABLE category; it never reports back through the callback.
 */
package galtanor.bridge.methods

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod

import app.bridge.payment.PaymentBridgeMethod

import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.openAppByScheme")
class OpenAppBridgeMethod : PaymentBridgeMethod() {
    override val name: String
        get() = "ttcjpay.openAppByScheme"

    override fun invokeHost(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ) {
        try {
            val url = params.optString("app_scheme")
            val intent = Intent()
            intent.data = Uri.parse(url)
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and the selector leaves the choice of target to the URI and
            // the category alone.
            intent.component = null
            intent.selector = null
            // If no activity can handle the URI, the exception from startActivity is caught and
            // nothing else happens.
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
