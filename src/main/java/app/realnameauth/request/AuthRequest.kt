/*
 * Sends JSON calls to the pay gateway. post wraps any method name and body into the gateway's
 * request params and headers, and queryAgreementInfo is one caller of it. Each call is passed to
 * the inherited track.
 */
package app.realnameauth.request

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.network.RequestTracker
import com.android.ttcjpaysdk.base.auth.CJPayRealNameAuthService
import org.json.JSONObject

class AuthRequest(var merchantId: String?, var appId: String?) : RequestTracker() {
  fun post(json: JSONObject, method: String, listener: JsonResponseListener?) {
    val url = CashierUtils.getTpPayHost() + "/gateway-u"
    val content = json.toString()
    // A null appId is sent as an empty string, while merchantId is passed as it is.
    val requestParams = CashierUtils.buildRequestParams(method, content, appId ?: "", merchantId)
    val hostInfo = CJPayRealNameAuthService.hostInfo
    val call = NetworkClient2.request(url, requestParams, CashierUtils.buildHeaders(hostInfo?.extraHeaderMap), listener)
    track(call)
  }

  /** Asks whether the user is authenticated and has authorized this merchant, for the scene. */
  fun queryAgreementInfo(scene: String, listener: JsonResponseListener?) {
    val params = JSONObject()
    params.put("merchant_id", merchantId ?: "")
    params.put("scene", scene)
    post(params, "tp.customer.api_query_authorization", listener)
  }
}
