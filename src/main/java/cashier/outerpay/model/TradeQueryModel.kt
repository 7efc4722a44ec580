package cashier.outerpay.model

import app.cashdesk.model.ConfirmInfo
import app.network.ResultListener
import d.a.a.b.r.presenter.BaseModel
import org.json.JSONObject

/** Asks the pay server how a trade stands (tp.cashier.trade_query). */
class TradeQueryModel : BaseModel() {
    fun tradeQuery(bizContent: JSONObject, listener: ResultListener<Any?>) {
        track(callCashierGateway("tp.cashier.trade_query", bizContent, ConfirmInfo::class.java, { it.isResponseOk }, listener, null))
    }
}
