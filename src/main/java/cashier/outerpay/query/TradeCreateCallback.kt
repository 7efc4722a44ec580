/*
 * Handles the aggregated trade_create response. It records a parse-time span, updates or selects
 * the pay type on the page using the retry flag, and reports the elapsed time since
 * presenter.startTime.
 */
package cashier.outerpay.query

import app.network.ResultListener
import app.tracking.TimeTracker
import app.cashdesk.model.CheckoutResponse

class TradeCreateCallback(
    val presenter: TradeCreatePresenter,
    val isRetry: Boolean
) : ResultListener<Any?> {
    override fun onSuccess(data: Any?) {
        val response = data as CheckoutResponse?
        TimeTracker.SINGLE_INSTANCE.recordSpan(
            TimeTracker.CounterType.START_INTEGRATED_COUNTER.value,
            "聚合trade_create解析耗时"
        )

        // isRetry is passed through unchanged, so the page can tell a retried create from the
        // first one.
        presenter.rootView?.updatePayTypeItem(response, isRetry)
        val endTime = System.currentTimeMillis()
        val totalDuration = endTime - presenter.startTime
        // Passing false as the third argument reports this as the non-token create path.
        presenter.reportCostTime(totalDuration, true, false)
        presenter.reportCreateResult(totalDuration, true)
        // Cleared after reporting, so a stale start time is not reused by a later call.
        presenter.startTime = 0L
    }

    override fun onFailure(code: String?, msg: String?) {
        presenter.rootView?.setPayTypeSelected(msg, isRetry)
        val endTime = System.currentTimeMillis()
        val totalDuration = endTime - presenter.startTime
        presenter.reportCostTime(totalDuration, false, false)
        presenter.reportCreateResult(totalDuration, false)
        presenter.startTime = 0L
    }

}
