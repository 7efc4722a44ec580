package galtanor.h5.jsbridge

import app.cache.prefetch.PrefetchCallback
import org.json.JSONObject

/**
 * Receives the data prefetched for a page, or null when the prefetch request failed.
 */
interface PrefetchListener : PrefetchCallback {
    fun onPrefetched(data: JSONObject?)
}
