/*
 * Handles the "ttpayForH5" bridge call. It gathers the payment parameters and passes them to
 * PayHelper.payForH5, with PayResultCallback carrying the outcome back through sendAuthResult. A
 * Throwable thrown while starting the payment is logged and returned as an AuthError holding its
 * text.
 */
package app.bridge.share

import dalnelio.method.BaseBridgeMethod
import app.pay3.PayHelper
import app.utils.xReadableMapToJson
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.optString
import share.callbacks.PayResultCallback
import app.jsb.bridge.AuthResult

class TtpayForH5Method : BaseBridgeMethod() {
    override val name: String
        get() = "ttpayForH5"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // If asMap() returns null, toString() turns the null into the text "null". Otherwise the
        // map is sent as JSON text.
        val sdkInfo = params.get("sdk_info").asMap()?.xReadableMapToJson().toString()
        // The int service id is passed on as text, so 3 becomes "3".
        val serviceId = params.get("service").asInt().toString()
        // Empty strings become null here and on the next line.
        val subWay = params.optString("sub_way").ifEmpty { null }
        val referer = params.optString("referer").ifEmpty { null }
        val ext = params.get("ext").asString()

        val sendResult = { res: AuthResult ->
            sendAuthResult(callback, res)
        }

        try {
            PayHelper.payForH5(
                sdkInfo,
                serviceId,
                subWay,
                referer,
                ext,
                PayResultCallback(sendResult)
            )
        } catch (t: Throwable) {
            Logger.e("JSBCommonWebModule", "ttpayForH5 got exception $t")
            sendResult(AuthResult.AuthError(t.toString()))
        }
    }
}
