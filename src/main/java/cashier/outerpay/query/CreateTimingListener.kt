/*
 * Records a timing span for the aggregated trade_create request when loading finishes, and ignores
 * the start.
 */
package cashier.outerpay.query

import app.network.LoadListener
import app.tracking.TimeTracker

class CreateTimingListener : LoadListener {
    override fun onStart() {}
    override fun onFinish() {
        TimeTracker.SINGLE_INSTANCE.recordSpan(TimeTracker.CounterType.START_INTEGRATED_COUNTER.value, "聚合trade_create接口耗时")
    }
}
