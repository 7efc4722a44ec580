/*
 * Sends the two face check gateway calls: one fetches a live detection ticket and one signs the
 * detection agreement. Both wrap their business fields as a JSON string and build the gateway URL,
 * params and headers from the host info held by the face check provider. Each call goes to track
 * as it is started. The ticket call turns the response into a FaceTicketResponse for a
 * ResultListener, while the sign call hands the raw JSON straight to the caller's listener.
 */
package app.sybero.request

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.network.RequestTracker
import app.network.ResultListener
import app.util.CJPayViewUtils
import app.face.bean.FaceTicketResponse
import com.android.ttcjpaysdk.facelive.CJPayFaceCheckProvider
import org.json.JSONException
import org.json.JSONObject

class FaceTicketRequester : RequestTracker() {

    fun requestLiveTicket(
        appId: String,
        source: String,
        bizId: String?,
        liveRoute: String,
        faceScene: String?,
        callback: ResultListener<Any?>
    ) {
        val bizContent = JSONObject().apply {
            CJPayViewUtils.putValue(this, "ailab_app_id", appId)
            CJPayViewUtils.putValue(this, "source", source)
            CJPayViewUtils.putValue(this, "member_biz_order_no", bizId)
            CJPayViewUtils.putValue(this, "return_url", "https://cjpaysdk/sybero/callback")
            CJPayViewUtils.putValue(this, "face_scene", faceScene)
            // live_route is left out when it is empty, while every other field is passed to
            // putValue whatever its value, including a null bizId or faceScene.
            if (liveRoute.length > 0) {
                CJPayViewUtils.putValue(this, "live_route", liveRoute)
            }
        }
        val url = CashierUtils.buildGatewayUrl("bytepay.member_product.get_live_detection_ticket_v2", 2)
        val requestParams = CashierUtils.buildRequestParams(
            "bytepay.member_product.get_live_detection_ticket_v2",
            bizContent.toString(),
            CJPayFaceCheckProvider.hostInfo?.appId,
            CJPayFaceCheckProvider.hostInfo?.merchantId
        )
        val headers = CashierUtils.buildHeaders(CJPayFaceCheckProvider.hostInfo?.extraHeaderMap)
        track(NetworkClient2.postJson(url, requestParams, headers, object : JsonResponseListener {
            // Only the nested response object is parsed; the outer envelope is dropped.
            override fun onResponse(json: JSONObject) = callback.onSuccess(CJPayViewUtils.fromJson(json.optJSONObject("response"), FaceTicketResponse::class.java))
            override fun onError(json: JSONObject) = callback.onFailure(json.optString("error_code"), json.optString("error_message"))
        }))
    }

    fun signAgreement(faceContent: String?, callback: JsonResponseListener) {
        try {
            val bizContent = JSONObject().apply { put("face_content", faceContent) }
            val url = CashierUtils.buildGatewayUrl("bytepay.member_product.sign_live_detection_agreement", 2)
            val params = CashierUtils.buildRequestParams(
                "bytepay.member_product.sign_live_detection_agreement",
                bizContent.toString(),
                CJPayFaceCheckProvider.hostInfo?.appId,
                CJPayFaceCheckProvider.hostInfo?.merchantId
            )
            val headers = CashierUtils.buildHeaders(CJPayFaceCheckProvider.hostInfo?.extraHeaderMap)
            track(NetworkClient2.post(url, params, headers, callback))
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }
}
