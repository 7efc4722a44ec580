/*
 * Records a timing span for the trade_create_by_token request when loading finishes, and ignores
 * the start.
 */
package cashier.outerpay.query

import app.network.LoadListener
import app.tracking.TimeTracker

class TradeCreateByTokenTimingListener : LoadListener {
    override fun onStart() {}
    override fun onFinish() {
        TimeTracker.SINGLE_INSTANCE.recordSpan(
            TimeTracker.CounterType.START_INTEGRATED_COUNTER.value,
            "trade_create_by_token接口耗时"
        )
    }
}
