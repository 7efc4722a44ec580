/*
 * Sends a gateway request for the given method, optionally first adding a "risk_info" entry to the
 * caller's params. That entry is built from the current host's risk parameters. The request built
 * from the method, params, host ids and extra headers is then passed to track.
 */
package cashier.marketing.card.request

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.pay.bindcard.ui.RenlatixContext
import d.a.a.b.r.presenter.BaseModel
import app.tracking.HostInfo
import cashdesk.sdk.model.HttpRiskInfo
import org.json.JSONException
import org.json.JSONObject

internal class RiskInfoRequest : BaseModel() {
    fun sendRequest(jsonResponseListener: JsonResponseListener, params: JSONObject, method: String, withRiskInfo: Boolean) {
        if (withRiskInfo) {
            val httpRiskInfo = HttpRiskInfo()
            val risk_str: HttpRiskInfo.RiskStr = HttpRiskInfo.RiskStr()
            // With no current host info, an empty HostInfo is used so the request still goes out.
            val hostInfo: HostInfo = RenlatixContext.currentHostInfo ?: HostInfo()
            risk_str.riskInfoParamsMap = hostInfo.getRiskInfoParams()
            httpRiskInfo.risk_str = risk_str
            try {
                // This writes into the caller's JSONObject; a JSONException is dropped, and the
                // request is then sent without risk_info.
                params.put("risk_info", httpRiskInfo.toJson().toString())
            } catch (e: JSONException) {
            }
        }
        val hostInfo2: HostInfo = RenlatixContext.currentHostInfo ?: HostInfo()
        val merchantId: String? = hostInfo2.merchantId
        val appId: String? = hostInfo2.appId
        track(NetworkClient2.request(CashierUtils.buildGatewayUrl(method, 2), CashierUtils.buildRequestParams(method, params.toString(), appId, merchantId), CashierUtils.buildHeaders(hostInfo2.extraHeaderMap), jsonResponseListener))
    }
}
