/*
 * Handles "ttcjpay.signAlipay" by looking up the Alipay payment service and calling
 * independentSign with the sign parameters, app ID and merchant ID from the request. The result
 * reaches the bridge callback through SignAlipayCallback. If no service is registered, fail is
 * called at once with an empty map.
 */
package galtanor.bridge.methods

import android.app.Activity
import android.content.Context

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAliPaymentService
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod

import app.bridge.payment.PaymentBridgeMethod

import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.signAlipay")
class SignAlipayBridgeMethod : PaymentBridgeMethod() {
    override val name: String
        get() = "ttcjpay.signAlipay"

    override fun invokeHost(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ) {
        val aliPayService = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayAliPaymentService::class.java) as ICJPayAliPaymentService?
        val appId = params.optString("appId")
        val merchantId = params.optString("merchantId")
        val signParams = params.optString("sign_params")
        // A context that is not an Activity is passed on as null.
        val activity = if (context is Activity) context else null
        // The fail branch after ?: runs when the safe call yields null, as it does when the
        // service lookup returned nothing.
        aliPayService?.independentSign(
            activity,
            signParams,
            appId,
            merchantId,
            SignAlipayCallback(callback)
        ) ?: callback.fail(HashMap())
    }
}
