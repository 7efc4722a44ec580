/*
 * Polls every 50 ms until the flag for key is true, then passes the stored response to the
 * callback cast to PrefetchListener; after an error that response is null.
 */
package app.cache.prefetch

import galtanor.h5.jsbridge.PrefetchListener

class PrefetchWaiter(
    private val key: String,
    private val callback: PrefetchCallback?
) : Runnable {

    private var finished = false

    override fun run() {
        while (!finished) {
            if (PrefetchManager.readyFlags[key] == true) {
                callback?.let {
                    (it as PrefetchListener).onPrefetched(PrefetchManager.prefetchedData[key])
                }
                finished = true
                break
            }
            Thread.sleep(50L)
        }
    }
}
