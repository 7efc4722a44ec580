/*
 * Request helper for member-product calls, built on the inherited sendRequest. Each method passes
 * a JSON biz body and a method name, and sets sendRequest's type argument to the response model
 * the listener receives. queryProtocolList and verifyIdentityInfo fix their method names, and
 * request routes several one-key sign methods by name.
 */
package app.pay.renlatix

import app.network.ResultListener
import app.pay.bindcard.AllBankSelectModel
import org.json.JSONObject
import app.cashier.model.AgreementCheckInfo
import app.cashier.model2.BankCardRequest
import pay.sdk.core.member.bindcard.model.QuickBindBankUrl
import pay.sdk.core.member.bindcard.model.QuickBindOrder
import pay.sdk.core.member.bindcard.model.QuickBindQueryResult

class ProductProtocolApi : AllBankSelectModel() {

    //查询协议列表
    fun queryProtocolList(params: Map<String, String>, callback: ResultListener<in AgreementCheckInfo>) {
        // The params map becomes the biz body unchanged. appId and merchantId are passed as null
        // and withRisk as false.
        sendRequest(JSONObject(params), "bytepay.member_product.query_protocol_list", null, null, false, callback)
    }

    /** Checks the user's name and ID number for the order; the answer reaches listener as a BankCardRequest. */
    fun verifyIdentityInfo(bizOrderNo: String, name: String, identityType: String, identityCode: String, listener: ResultListener<Any>) {
        // biz_order_type is fixed, so callers supply only the order number and the identity
        // fields.
        val biz = JSONObject().put("member_biz_order_no", bizOrderNo).put("biz_order_type", "verify_identity_info")
            .put("name", name).put("identity_type", identityType).put("identity_code", identityCode)
        sendRequest<BankCardRequest>(biz, "bytepay.member_product.verify_identity_info", null, null, false, listener)
    }

    /** Sends a one-key sign request; the answer reaches listener as that method's model. */
    fun request(biz: JSONObject, method: String, appId: String?, merchantId: String?, withRisk: Boolean, listener: ResultListener<Any>) {
        // Only the model type depends on the method. Each of the two named methods gets its own
        // model, and every other method string, including unknown ones, is parsed as
        // QuickBindQueryResult.
        when (method) {
            "bytepay.member_product.create_one_key_sign_order" -> sendRequest<QuickBindOrder>(biz, method, appId, merchantId, withRisk, listener)
            "bytepay.member_product.get_one_key_sign_bank_url" -> sendRequest<QuickBindBankUrl>(biz, method, appId, merchantId, withRisk, listener)
            else -> sendRequest<QuickBindQueryResult>(biz, method, appId, merchantId, withRisk, listener)
        }
    }
}
