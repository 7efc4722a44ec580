/*
 * Load listener whose start and finish both do nothing.
 */
package cashier.outerpay.query

import app.network.LoadListener

class NoOpTimingListener : LoadListener {
    override fun onStart() {}
    override fun onFinish() {}
}
