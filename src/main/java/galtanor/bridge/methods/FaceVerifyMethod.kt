/*
 * Starts face verification for the page. It copies four string params into a key map and passes
 * them, with the calling Activity, to GaltaNorCallBackCenter.startSybeRo. FaceVerifyCallback later
 * sends the result back through the same bridge callback.
 */
package galtanor.bridge.methods

import android.app.Activity
import android.content.Context
import app.tracking.GaltaNorCallBackCenter
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.faceVerification")
class FaceVerifyMethod : PaymentBridgeMethod() {

    val methodName: String = "ttcjpay.faceVerification"

    override val name: String
        get() = methodName

    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        val keyMap = HashMap<String, String>()
        keyMap["scene"] = params.optString("scene")
        keyMap["ticket"] = params.optString("ticket")
        keyMap["mode"] = params.optString("mode")
        keyMap["cert_app_id"] = params.optString("cert_app_id")

        val faceVerifyCallback = FaceVerifyCallback(callback)
        // The cast requires the bridge to be invoked with an Activity context; any other Context
        // throws ClassCastException here, before verification starts.
        GaltaNorCallBackCenter.getInstance().startSybeRo(context as Activity, keyMap, faceVerifyCallback)
    }
}
