/*
 * Handles "ttcjpay.sendDeviceInfo" by passing the "scene" parameter to MetaSecReporter.report. The
 * callback is never called, so the caller receives no result.
 */
package galtanor.bridge.methods

import android.content.Context

import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod

import app.bridge.payment.PaymentBridgeMethod
import d.a.a.b.v.metasec.MetaSecReporter

import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.sendDeviceInfo")
class SendDeviceInfoBridgeMethod : PaymentBridgeMethod() {
    override val name: String
        get() = "ttcjpay.sendDeviceInfo"

    override fun invokeHost(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ) {
        MetaSecReporter.report(params.optString("scene"))
    }
}
