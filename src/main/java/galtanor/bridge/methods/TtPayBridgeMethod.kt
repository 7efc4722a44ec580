/*
 * Handles "ttcjpay.ttpay" by forwarding the payment request to the general pay handler held in
 * GaltaNorCallBackCenter. invokeHost reads the SDK info, service number, sub way, ext, referer,
 * device IDs and risk parameters. It fills a HostInfo from the context and calls pay with the
 * source "from_h5". TtPayCallback later fills the shared payMap and reports it. Without a pay
 * handler, fail is called with the still empty map.
 */
package galtanor.bridge.methods

import android.app.Activity
import android.content.Context

import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod

import app.bridge.payment.PaymentBridgeMethod
import app.tracking.GaltaNorCallBackCenter
import app.tracking.HostInfo
import app.util.CJPayViewUtils

import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.ttpay")
class TtPayBridgeMethod : PaymentBridgeMethod() {
    override val name: String
        get() = "ttcjpay.ttpay"

    override fun invokeHost(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ) {
        val sdkInfo = params.optString("sdk_info")
        // When the keys are missing, service defaults to -1, sub_way and referer to empty, and ext
        // to "{}".
        val service = params.optInt("service", -1)
        val subWay = params.optString("sub_way", "")
        val ext = params.optString("ext", "{}")
        val referer = params.optString("referer", "")
        val did = params.optString("did")
        val aid = params.optString("aid")
        val riskMap = CJPayViewUtils.jsonToMap(params.optJSONObject("riskInfoParams"))
        val payMap = HashMap<String, Any>()
        val callBackCenter = GaltaNorCallBackCenter.getInstance()
        if (callBackCenter.generalPay != null) {
            val hostInfo = HostInfo()
            hostInfo.initWithContext(context)
            hostInfo.setRiskInfoParams(riskMap)
            HostInfo.did = did
            HostInfo.aid = aid
            val callBackCenter = GaltaNorCallBackCenter.getInstance()
            // payMap is handed to TtPayCallback, which writes the code and message into this same
            // map before reporting it.
            callBackCenter.generalPay!!.pay(
                context as Activity, sdkInfo, service, subWay, referer, ext, "from_h5",
                HostInfo.GaltaNorHostInfoUtils.toPayParams(hostInfo),
                TtPayCallback(payMap, callback)
            )
        } else {
            callback.fail(payMap)
        }
    }
}
