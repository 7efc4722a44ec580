/*
 * Takes the text and both candidate keys from the page and defers the encryption to an EncryptTask
 * posted on the main looper. invokeHost returns at once, and that task sends the reply later.
 */
package galtanor.bridge.methods

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.encrypt")
class EncryptMethod : PaymentBridgeMethod() {

    val methodName: String = "ttcjpay.encrypt"

    override val name: String
        get() = methodName

    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        // optString without a default yields "" for absent keys, never null, which matches the
        // non-null String parameters of EncryptTask.
        val data = params.optString("data")
        val publicKey = params.optString("public_key")
        val isecKey = params.optString("isec_key")

        val handler = Handler(Looper.getMainLooper())
        handler.post(EncryptTask(data, isecKey, publicKey, callback))
    }
}
