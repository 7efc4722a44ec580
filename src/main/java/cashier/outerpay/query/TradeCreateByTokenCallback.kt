/*
 * Handles the trade_create_by_token response. It records a parse-time span and updates the page,
 * then reports the duration measured from presenter.tokenStartTime.
 */
package cashier.outerpay.query

import app.network.ResultListener
import app.tracking.TimeTracker
import app.cashdesk.model.CheckoutResponse

class TradeCreateByTokenCallback(
    val presenter: TradeCreatePresenter,
    val from: String
) : ResultListener<Any?> {
    override fun onSuccess(data: Any?) {
        val response = data as CheckoutResponse?
        TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_INTEGRATED_COUNTER.value, "trade_create_by_token解析耗时")

        presenter.rootView?.updatePayTypeItem(response, false)
        val endTime = System.currentTimeMillis()
        // If tokenStartTime is still 0, the duration is the full current epoch time.
        val duration = endTime - presenter.tokenStartTime
        // The third argument true marks the token path, while TradeCreateCallback passes false.
        presenter.reportCostTime(duration, true, true)
        presenter.reportTokenCreateResult(duration, true, true, from)
        // Cleared so that the next token request starts its own timing.
        presenter.tokenStartTime = 0L
    }

    override fun onFailure(code: String?, msg: String?) {
        presenter.rootView?.setPayTypeSelected(msg, false)
        val endTime = System.currentTimeMillis()
        val duration = endTime - presenter.tokenStartTime
        presenter.reportCostTime(duration, false, true)
        presenter.reportTokenCreateResult(duration, false, true, from)
        presenter.tokenStartTime = 0L
    }
}
