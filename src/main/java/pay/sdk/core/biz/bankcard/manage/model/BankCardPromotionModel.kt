package pay.sdk.core.biz.bankcard.manage.model

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.pay.bindcard.ui.RenlatixContext
import d.a.a.b.r.presenter.BaseModel
import org.json.JSONObject

/**
 * The "my bank card" page's gateway calls: one method with params as its biz content, for the host
 * of the current visit; withRisk adds the host's risk parameters. Calls are tracked, so detaching
 * the presenter cancels them.
 */
class BankCardPromotionModel : BaseModel() {

    fun sendRequest(listener: JsonResponseListener?, params: JSONObject, method: String, withRisk: Boolean) {
        val host = RenlatixContext.hostInfo
        if (withRisk) {
            host?.getRiskInfoParams()?.let { params.put("risk_info", JSONObject(it as Map<*, *>)) }
        }
        val request = CashierUtils.buildRequestParams(method, params.toString(), host?.appId, host?.merchantId)
        track(NetworkClient2.request(CashierUtils.buildGatewayUrl(method, 1), request, CashierUtils.buildHeaders(host?.extraHeaderMap), listener))
    }
}
