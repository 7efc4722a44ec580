/*
 * Holds process-wide prefetch state, with responses and ready flags both keyed by type+name+value,
 * and a shared cached thread pool.
 */
package app.cache.prefetch

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object PrefetchManager {

    internal val prefetchedData = ConcurrentHashMap<String, JSONObject>()
    internal val readyFlags = ConcurrentHashMap<String, Boolean>()

    val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }
}
