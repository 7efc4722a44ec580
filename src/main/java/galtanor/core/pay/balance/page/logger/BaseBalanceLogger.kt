package galtanor.core.pay.balance.page.logger

import app.anim.CashierUtils
import galtanor.balance.model.BalanceCache
import org.json.JSONObject

/** Event fields every balance page event carries: the merchant and app of the visit. */
open class BaseBalanceLogger {
    fun mergeCommonParams(params: JSONObject): JSONObject {
        val common = CashierUtils.buildCommonParams(BalanceCache.hostInfo?.merchantId, BalanceCache.hostInfo?.appId)
        val keys = params.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            common.put(key, params.opt(key))
        }
        return common
    }
}
