package galtanor.core.pay.balance.page.model

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.network.ResultListener
import app.tracking.HostInfo
import app.util.CJPayViewUtils
import cashdesk.sdk.model.CheckoutData
import d.a.a.b.r.presenter.BaseModel
import org.json.JSONObject

/** The balance pages' server calls: the cash desk of a recharge or withdraw (balance, cards). */
class BalanceModel : BaseModel() {

    /** Asks the pay gateway for the cash desk of bizType ("withdraw" or "recharge") of the host's merchant. */
    fun queryCashDesk(bizType: String, hostInfo: HostInfo?, listener: ResultListener<CheckoutData>) {
        val biz = JSONObject().put("biz_type", bizType)
        val params = CashierUtils.buildRequestParams(METHOD, biz.toString(), hostInfo?.appId, hostInfo?.merchantId)
        track(NetworkClient2.post(CashierUtils.getHttpUrl(METHOD, 1), params, CashierUtils.buildHeaders(hostInfo?.extraHeaderMap), object : JsonResponseListener {
            override fun onResponse(response: JSONObject) {
                val data = CJPayViewUtils.fromJson(response.optJSONObject("response"), CheckoutData::class.java)
                if (data == null) {
                    listener.onFailure("", "")
                } else {
                    listener.onSuccess(data)
                }
            }

            override fun onError(response: JSONObject) {
                listener.onFailure(response.optString("error_code"), response.optString("error_message"))
            }
        }))
    }

    companion object {
        const val METHOD = "bytepay.cashdesk.balance_pre_order"
    }
}
