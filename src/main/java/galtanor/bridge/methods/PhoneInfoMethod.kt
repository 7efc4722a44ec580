/*
 * Starts the phone-info chain. It checks that a carrier service exists and names a carrier, then
 * requests the masked number with a MaskedPhoneCallback, which in turn requests the auth token
 * through AuthTokenCallback. All three steps share sendFailure, so every failure reaches the page
 * in the same shape.
 */
package galtanor.bridge.methods

import android.content.Context
import android.text.TextUtils
import app.tracking.GaltaNorCallBackCenter
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONException
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.getPhoneInfo")
class PhoneInfoMethod : PaymentBridgeMethod() {

    val methodName: String = "ttcjpay.getPhoneInfo"

    override val name: String
        get() = methodName

    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        val callBackCenter = GaltaNorCallBackCenter.getInstance()
        val carrierService = callBackCenter.phoneCarrierService

        if (carrierService == null) {
            sendFailure(callback)
            return
        }

        val currentPhoneCarrier = carrierService.currentPhoneCarrier
        if (TextUtils.isEmpty(currentPhoneCarrier)) {
            sendFailure(callback)
            return
        }

        // Keeps the masked number until the auth token arrives
        val maskPhoneHolder = arrayOf<String?>("")
        carrierService.getMaskedPhoneInfo(
            MaskedPhoneCallback(this, maskPhoneHolder, carrierService, currentPhoneCarrier, callback)
        )
    }

    /**
     * Replies through callback.fail with data {result: "0"}, the counterpart of the "1" sent on
     * success; a JSONException here leaves the page with no reply.
     */
    fun sendFailure(callback: ICJPayXBridgeCallback) {
        val dataObj = JSONObject()
        val map = HashMap<String, Any?>()
        try {
            dataObj.put("result", "0")
            map["data"] = dataObj
            callback.fail(map)
        } catch (_: JSONException) { }
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
