package cashier.outerpay.model

import app.cashdesk.model.CheckoutResponse
import app.network.LoadListener
import app.network.ResultListener
import d.a.a.b.r.presenter.BaseModel
import org.json.JSONObject

/** Opens the host's order at the pay server (tp.cashier.trade_create): its pay methods come back. */
class TradeCreateModel : BaseModel() {
    fun tradeCreate(bizContent: JSONObject, listener: ResultListener<Any?>, loadListener: LoadListener?) {
        track(callCashierGateway("tp.cashier.trade_create", bizContent, CheckoutResponse::class.java, { it.isResponseOk }, listener, loadListener))
    }
}
