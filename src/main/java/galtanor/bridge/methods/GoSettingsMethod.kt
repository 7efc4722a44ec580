/*
 * Opens the system Settings screen through the generic android.settings.SETTINGS action; it
 * ignores params and sends no reply through callback.
 */
package galtanor.bridge.methods

import android.content.Context
import android.content.Intent
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.goSettings")
class GoSettingsMethod : PaymentBridgeMethod() {

    val methodName: String = "ttcjpay.goSettings"

    override val name: String
        get() = methodName

    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        context.startActivity(Intent("android.settings.SETTINGS"))
    }
}
