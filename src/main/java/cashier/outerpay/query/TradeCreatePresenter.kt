package cashier.outerpay.query

import app.cashdesk.ui.CashierParams
import cashdesk.counter.PayStateListener
import cashier.outerpay.model.TradeCreateModel
import d.a.a.b.r.presenter.BasePresenter
import org.json.JSONObject

/**
 * Opens the order for the counter page and reports how long that took; the answer goes to the
 * page (its PayStateListener) through TradeCreateCallback.
 */
class TradeCreatePresenter : BasePresenter<TradeCreateModel, PayStateListener>() {
    var startTime: Long = 0L
    var tokenStartTime: Long = 0L
    var trackStartTime: Long = 0L

    /** Opens the order whose fields (merchant_id, trade_no, total_amount, ...) bizContent holds. */
    fun tradeCreate(bizContent: JSONObject, isRetry: Boolean) {
        startTime = System.currentTimeMillis()
        model?.tradeCreate(bizContent, TradeCreateCallback(this, isRetry), CreateTimingListener())
    }

    /** is_success is "0" for success and "1" for failure, as the query's report has it. */
    fun reportCostTime(duration: Long, isSuccess: Boolean, byToken: Boolean) {
        try {
            val params = JSONObject()
            params.put("is_success", if (isSuccess) "0" else "1")
            params.put("time", duration)
            params.put("is_token", if (byToken) 1 else 0)
            CashierParams.logCommonEvent("wallet_rd_trade_create_time", params)
        } catch (e: Exception) {
        }
    }

    fun reportCreateResult(duration: Long, isSuccess: Boolean) {
        try {
            val params = JSONObject()
            params.put("result", if (isSuccess) 1 else 0)
            params.put("duration", duration)
            CashierParams.logCommonEvent("wallet_cashier_trade_create_result", params)
        } catch (e: Exception) {
        }
    }

    fun reportTokenCreateResult(duration: Long, isSuccess: Boolean, byToken: Boolean, from: String) {
        try {
            val params = JSONObject()
            params.put("result", if (isSuccess) 1 else 0)
            params.put("duration", duration)
            params.put("is_token", if (byToken) 1 else 0)
            params.put("from", from)
            CashierParams.logCommonEvent("wallet_cashier_trade_create_result", params)
        } catch (e: Exception) {
        }
    }
}
