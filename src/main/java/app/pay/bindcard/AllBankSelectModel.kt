package app.pay.bindcard

import app.anim.CashierUtils
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.network.ResultListener
import app.pay.bindcard.model.BindCardResponse
import app.cashier.model2.VerifyPwdResult
import app.pay.bindcard.ui.RenlatixContext
import app.util.CJPayViewUtils
import d.a.a.b.r.presenter.BaseModel
import org.json.JSONObject

/** The bank select page's requests to the pay server. */
open class AllBankSelectModel : BaseModel() {

    /**
     * Asks the pay server for the user's identity state before quick-binding a bank; the fields of
     * header are the request's biz content. The answer reaches listener as a BindCardResponse.
     */
    fun fetchVerifyIdentityInfo(header: Map<String, String>, listener: ResultListener<Any>?) {
        sendRequest<BindCardResponse>(JSONObject(header), "bytepay.member_product.verify_identity_info", null, null, false, listener)
    }

    /**
     * Checks the user's pay password (already encrypted) for the sign order orderNo of merchant smchId; the
     * answer reaches listener as a VerifyPwdResult.
     */
    fun verifyPassword(smchId: String, orderNo: String, pwd: String, listener: ResultListener<Any>?) {
        val biz = JSONObject().put("smch_id", smchId).put("sign_order_no", orderNo).put("password", pwd)
        sendRequest<VerifyPwdResult>(biz, "bytepay.member_product.verify_password", null, null, false, listener)
    }

    /**
     * Posts the member-product gateway method with biz as its content; null ids fall back to the
     * host of the current bind-card visit, withRisk adds the host's risk parameters. The answer's
     * "response" object reaches listener as a T.
     */
    inline fun <reified T> sendRequest(biz: JSONObject, method: String, appId: String?, merchantId: String?, withRisk: Boolean, listener: ResultListener<in T>?) {
        val hostInfo = RenlatixContext.hostInfo
        if (withRisk) {
            hostInfo?.getRiskInfoParams()?.let { biz.put("risk_info", JSONObject(it as Map<*, *>)) }
        }
        val params = CashierUtils.buildRequestParams(method, biz.toString(), appId ?: hostInfo?.appId ?: "", merchantId ?: hostInfo?.merchantId ?: "")
        track(NetworkClient2.request(CashierUtils.getTpPayHost() + "/gateway-u", params, CashierUtils.buildHeaders(hostInfo?.extraHeaderMap), object : JsonResponseListener {
            override fun onResponse(response: JSONObject?) {
                val data = response?.optJSONObject("response")
                if (data == null) {
                    listener?.onFailure("-1", "")
                    return
                }
                listener?.onSuccess(CJPayViewUtils.fromJson(data, T::class.java))
            }

            override fun onError(response: JSONObject?) {
                listener?.onFailure(response?.optString("error_code", "-1") ?: "-1", response?.optString("error_message") ?: "")
            }
        }))
    }
}
