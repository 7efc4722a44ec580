/*
 * Passes the trade-query outcome to the page, then logs the elapsed time measured from
 * presenter.startTime.
 */
package cashier.outerpay.query

import app.network.ResultListener
import app.cashdesk.model.ConfirmInfo

class QueryTimingCallback(val presenter: TradeQueryPresenter) : ResultListener<Any?> {

    override fun onSuccess(data: Any?) {
        val confirmResponse = data as ConfirmInfo?
        presenter.rootView?.onConfirmInfo(confirmResponse)

        val endTime = System.currentTimeMillis()
        // startTime is reset to 0 after logging, so a later query must set it again before it is
        // timed.
        TradeQueryPresenter.reportQueryTime(presenter, endTime - presenter.startTime, true)
        presenter.startTime = 0L
    }

    override fun onFailure(code: String?, msg: String?) {
        presenter.rootView?.onPayTypeSelected(msg)

        val endTime = System.currentTimeMillis()
        TradeQueryPresenter.reportQueryTime(presenter, endTime - presenter.startTime, false)
        presenter.startTime = 0L
    }
}
