package pay.sdk.core.bindcard.quickbind

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.network.ResultListener
import app.pay.bindcard.ui.RenlatixContext
import d.a.a.b.r.presenter.BaseModel
import org.json.JSONObject

/** The quick-bind name and ID page's requests to the pay server; each answer reaches the listener as the "response" object. */
open class TwoElementAuthModel : BaseModel() {

    /** Checks the name and ID the user typed against the bind-card order memberBizOrderNo. */
    fun verifyIdentity(biz: JSONObject, listener: ResultListener<JSONObject>) {
        send("bytepay.member_product.verify_identity_info", biz, listener)
    }

    /** The agreements the user accepts by binding (of the order's merchant). */
    fun queryProtocolList(biz: JSONObject, listener: ResultListener<JSONObject>) {
        send("bytepay.member_product.query_protocol_list", biz, listener)
    }

    private fun send(method: String, biz: JSONObject, listener: ResultListener<JSONObject>) {
        val hostInfo = RenlatixContext.hostInfo
        val params = CashierUtils.buildRequestParams(method, biz.toString(), hostInfo?.appId ?: "", hostInfo?.merchantId ?: "")
        track(NetworkClient2.request(CashierUtils.getTpPayHost() + "/gateway-u", params, CashierUtils.buildHeaders(hostInfo?.extraHeaderMap), object : JsonResponseListener {
            override fun onResponse(response: JSONObject?) {
                val data = response?.optJSONObject("response")
                if (data == null) {
                    listener.onFailure("-1", "")
                } else {
                    listener.onSuccess(data)
                }
            }

            override fun onError(response: JSONObject?) {
                listener.onFailure(response?.optString("error_code", "-1") ?: "-1", response?.optString("error_message") ?: "")
            }
        }))
    }
}
