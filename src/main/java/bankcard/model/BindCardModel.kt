package bankcard.model

import app.anim.CashierUtils
import app.cashier.model2.RealNameBean
import app.network.JsonResponseListener
import app.network.NetworkClient2
import app.tracking.HostInfo
import d.a.a.b.r.presenter.BaseModel
import org.json.JSONObject

/**
 * The bind-card pages' gateway calls. Every call is tracked by the model, so detaching the
 * presenter cancels what is still in flight.
 */
class BindCardModel : BaseModel() {

    /**
     * Posts one gateway method. Null ids fall back to the host of the current bind-card visit;
     * withRisk adds the host's risk parameters to the body; extra headers go on top of the host's.
     */
    fun sendRequest(
        bizContent: JSONObject,
        method: String,
        appId: String?,
        merchantId: String?,
        withRisk: Boolean,
        headers: Map<String, String>?,
        listener: JsonResponseListener?
    ) {
        val host = HostInfo.GaltaNorHostInfoUtils.hostInfo
        if (withRisk) {
            host?.getRiskInfoParams()?.let { bizContent.put("risk_info", JSONObject(it as Map<*, *>)) }
        }
        val params = CashierUtils.buildRequestParams(method, bizContent.toString(), appId ?: host?.appId, merchantId ?: host?.merchantId)
        val allHeaders = CashierUtils.buildHeaders(host?.extraHeaderMap)
        headers?.let { allHeaders.putAll(it) }
        track(NetworkClient2.request(CashierUtils.buildGatewayUrl(method, 1), params, allHeaders, listener))
    }

    /** Cancels what an earlier flow left in flight on this model before a new one starts. */
    fun prepare() = cancelAll()

    /** A member-product method named by its last part, e.g. "verify_identity_info", for the page source. */
    fun request(listener: JsonResponseListener?, name: String, source: String, ext: String, extraParams: JSONObject) {
        val biz = JSONObject(extraParams.toString())
        biz.put("source", source)
        biz.put("bind_card_ext", ext)
        sendRequest(biz, "bytepay.member_product.$name", null, null, true, null, listener)
    }

    /** Adds a card by its number (normal bind card); the page info in the answer is cached. */
    fun bindCard(listener: JsonResponseListener?, merchantId: String?, appId: String?, cardNo: String?, extraParams: JSONObject) {
        val biz = JSONObject(extraParams.toString())
        biz.put("card_no", cardNo ?: "")
        sendRequest(biz, "bytepay.cashdesk.card_add", appId, merchantId, true, null, BindCardCallback(listener))
    }

    /** Sends the four elements of the card owner; the answer carries the SMS token. */
    fun bindRealName(bean: RealNameBean, listener: JsonResponseListener?) {
        sendRequest(bean.toJson(), "bytepay.member_product.send_sign_sms", null, null, true, null, listener)
    }

    /** Sends the SMS code again for the same card owner. */
    fun sendSmsCode(bean: RealNameBean, listener: JsonResponseListener?) {
        bindRealName(bean, listener)
    }

    /** The banks the user may bind; the bank list page info in the answer is cached. */
    fun queryBankList(signOrderNo: String?, smchId: String?, queryType: String, listener: JsonResponseListener?) {
        val biz = JSONObject()
        biz.put("sign_order_no", signOrderNo ?: "")
        biz.put("smch_id", smchId ?: "")
        biz.put("query_type", queryType)
        sendRequest(biz, "bytepay.member_product.get_bank_list", null, null, false, null, BankListCacheCallback(listener))
    }

    /** The user's own mobile number (masked), for quick fill. */
    fun queryPhone(listener: JsonResponseListener?) {
        sendRequest(JSONObject(), "tp.passport.query_mobile_by_uid", null, null, false, null, listener)
    }

    fun queryPhoneInfo(listener: JsonResponseListener?) {
        queryPhone(listener)
    }
}
