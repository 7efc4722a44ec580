/*
 * Handles the "ttcjpay.ocr" bridge call by starting one of three OCR flows in the OCR service.
 * invokeHost reads merchant, app, device and risk fields from the parameters, fills a HostInfo and
 * builds a risk JSON string. It then uses the "type" parameter to pick the service entry and its
 * result callback: "card" goes with CardOcrCallback, "id_card" with IdCardOcrCallback, and
 * "id_card_front" with IdentityOcrCallback. Each result callback later forwards the outcome to the
 * bridge callback given here.
 */
package galtanor.bridge.methods

import android.content.Context

import com.android.ttcjpaysdk.base.service.GaltaNorServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayOCRService
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayXBridgeCallback
import com.bytedance.sdk.xbridge.annotations.XBridgeMethod

import app.bridge.payment.PaymentBridgeMethod
import app.tracking.HostInfo
import app.util.CJPayViewUtils

import org.json.JSONException
import org.json.JSONObject

@XBridgeMethod(name = "ttcjpay.ocr")
class OcrBridgeMethod : PaymentBridgeMethod() {
    override val name: String
        get() = "ttcjpay.ocr"

    override fun invokeHost(
        context: Context,
        params: JSONObject,
        callback: ICJPayXBridgeCallback
    ) {
        // When no OCR service is registered, the method returns without calling the callback, so
        // the caller gets no response.
        val service = GaltaNorServiceManager.getInstance()
            .getIService(ICJPayOCRService::class.java) as ICJPayOCRService?
        if (service != null) {
            val type = params.optString("type")
            val merchantId = params.optString("merchant_id")
            val appId = params.optString("app_id")
            val did = params.optString("did")
            val aid = params.optString("aid")
            val rule = params.optString("rule")
            // compress_size goes only to the two ID card flows, while the card flow takes rule
            // instead; optInt gives 0 when it is absent.
            val compressSize = params.optInt("compress_size")
            val trackBaseParam = params.optString("track_base_param")
            val riskMap = CJPayViewUtils.jsonToMap(params.optJSONObject("riskInfoParams"))
            val hostInfo = HostInfo()
            hostInfo.merchantId = merchantId
            hostInfo.appId = appId
            // did and aid are kept statically on HostInfo
            HostInfo.did = did
            HostInfo.aid = aid
            hostInfo.setRiskInfoParams(riskMap)
            val riskStrMap = hostInfo.getRiskInfoMap()
            try {
                val riskJson = JSONObject()
                // Only a Map result is wrapped under "risk_str". Otherwise riskJson stays empty
                // and the string "{}" is passed on.
                if (riskStrMap is Map<*, *>) {
                    riskJson.put("risk_str", JSONObject(riskStrMap))
                }
                // A type other than the three handled values starts no flow and sends no response.
                if ("card" == type) {
                    service.startOCR(
                        context,
                        merchantId,
                        appId,
                        rule,
                        trackBaseParam,
                        riskJson.toString(),
                        HostInfo.GaltaNorHostInfoUtils.toOcrParams(hostInfo),
                        CardOcrCallback(callback)
                    )
                } else if ("id_card" == type) {
                    service.startOCRForIdCard(
                        context,
                        merchantId,
                        appId,
                        compressSize,
                        trackBaseParam,
                        riskJson.toString(),
                        HostInfo.GaltaNorHostInfoUtils.toOcrParams(hostInfo),
                        IdCardOcrCallback(callback)
                    )
                } else if ("id_card_front" == type) {
                    service.startOCRForIdentity(
                        context,
                        merchantId,
                        appId,
                        compressSize,
                        trackBaseParam,
                        riskJson.toString(),
                        HostInfo.GaltaNorHostInfoUtils.toOcrParams(hostInfo),
                        IdentityOcrCallback(callback)
                    )
                }
            } catch (e: JSONException) {
                // A JSONException while building riskJson is only printed, and no OCR flow starts.
                e.printStackTrace()
            }
        }
    }
}
