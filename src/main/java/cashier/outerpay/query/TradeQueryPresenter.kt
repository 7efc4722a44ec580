/*
 * Starts a trade query through the model, which answers through QueryTimingCallback. It also logs
 * how long the query took, as a common event.
 */
package cashier.outerpay.query

import app.cashdesk.ui.CashierParams
import d.a.a.b.r.presenter.BasePresenter
import cashdesk.counter.PayActionListener
import cashier.outerpay.model.TradeQueryModel
import org.json.JSONObject

class TradeQueryPresenter : BasePresenter<TradeQueryModel, PayActionListener>() {

    /**
     * Set when each query starts and reset to 0 by QueryTimingCallback once a result arrives.
     */
    var startTime: Long = 0L

    /** Asks how the trade in bizContent (trade_no) stands; the answer goes to the page through QueryTimingCallback. */
    fun tradeQuery(bizContent: JSONObject) {
        startTime = System.currentTimeMillis()
        // When model is null no request is sent, yet startTime is still set.
        model?.tradeQuery(bizContent, QueryTimingCallback(this))
    }

    companion object {
        @JvmStatic
        fun reportQueryTime(presenter: TradeQueryPresenter, totalTime: Long, isSuccess: Boolean) {
            // Any exception from building or logging the event is swallowed, so timing never
            // breaks the query flow.
            try {
                val params = JSONObject().apply {
                    put("is_success", if (isSuccess) "0" else "1")
                    put("time", totalTime)
                }
                CashierParams.logCommonEvent("wallet_rd_trade_query_time", params)
            } catch (e: Exception) {
            }
        }
    }
}
