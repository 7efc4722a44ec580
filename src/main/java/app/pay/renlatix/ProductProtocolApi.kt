package app.pay.renlatix

import app.network.ResultListener
import app.pay.bindcard.AllBankSelectModel
import org.json.JSONObject
import app.cashier.model.AgreementCheckInfo

/**
 * Reuses the request plumbing of AllBankSelectModel to query the product protocol list.
 */
class ProductProtocolApi : AllBankSelectModel() {

    //查询协议列表
    fun queryProtocolList(params: Map<String, String>, callback: ResultListener<AgreementCheckInfo>) {
        // The params map becomes the JSON body, and the result is parsed into AgreementCheckInfo
        // for the callback.
        sendRequest(JSONObject(params), "bytepay.member_product.query_protocol_list", null, null, false, callback)
    }

}
