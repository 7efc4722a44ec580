/*
 * Starts an authorization through the payment service registered with GaltaNorServiceManager and
 * relays its result to the bridge caller. invokeHost first checks that the service exists and that
 * infoStr is non-empty. It then hands the shared result map and the bridge callback to
 * AuthAlipayCallback, which fills in data when the service reports back. If either check fails,
 * the caller gets fail with an empty map straight away.
 */
package galtanor.bridge.methods

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.bridge.payment.PaymentBridgeMethod
import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayAliPaymentService
import com.android.ttcjpaysdk.base.service.ICJPayAlipayAuthService
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import org.json.JSONException
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.authAlipay")
class AuthAlipayMethod : PaymentBridgeMethod() {
    
    private val methodName = "ttcjpay.authAlipay"
    
    override fun invokeHost(context: Context, params: JSONObject, callback: ICJPayXBridgeCallback) {
        
        val infoStr: String = params.optString("infoStr")
        val result = HashMap<String, Any>()
        if (GaltaNorServiceManager.getInstance().getIService(ICJPayAliPaymentService::class.java) != null && !TextUtils.isEmpty(
                infoStr
            )
        ) {
            // The service is looked up a second time here and used through the
            // ICJPayAlipayAuthService interface.
            val aliPayService =
                GaltaNorServiceManager.getInstance().getIService(ICJPayAliPaymentService::class.java)
                        as ICJPayAlipayAuthService
            aliPayService.authAlipay((context as Activity), infoStr, true, AuthAlipayCallback(result, callback))
        } else {
            callback.fail(result)
        }
        
    }
    
    override val name: String
        get() = methodName
    
    /**
     * Holds the same map instance that invokeHost created, so the reply carries only what
     * onAuthResult adds to it.
     */
    class AuthAlipayCallback(
        private val map: HashMap<String, Any>,
        private val callback: ICJPayXBridgeCallback
    ) : TTCJPayAlipayAuthCallback {
        
        override fun onAuthResult(authResult: Map<String, String>) {
            val data = JSONObject()
            try {
                // Each auth result entry is copied into data as a string field; an empty result
                // map still succeeds with an empty data object.
                for ((key, value) in authResult) {
                    data.put(key, value)
                }
                map.put("data", data)
                callback.success(map)
            } catch (e: JSONException) {
                e.printStackTrace()
                callback.fail(map)
            }
        }
        
    }
}
