package galtanor.core.pay.balance.page.logger

import org.json.JSONObject

/** The balance pages' event fields. */
class BalanceLogger : BaseBalanceLogger() {
    /** The common fields with the page's trade type. */
    fun getLogParams(tradeType: String): JSONObject = mergeCommonParams(JSONObject().put("trade_type", tradeType))

    /** params with the common fields added. */
    fun wrapParams(params: JSONObject): JSONObject = mergeCommonParams(params)
}
