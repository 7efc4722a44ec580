/*
 * Runnable that updates a stale cache entry from an online revalidation response, storing the
 * request headers, response headers and downloaded buffer with the task's response. Update
 * failures are logged, not thrown. The in-flight entry is then removed under the same conditions
 * as the sibling closures.
 */
package com.bytedance.forest.pollyfill

import com.bytedance.forest.model.FetchTask
import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.model.HttpResponseCache
import com.bytedance.forest.utils.LogUtils
import java.util.concurrent.atomic.AtomicReference

internal class TTNetDependerValidateCacheClosure3(
    private val cache: HttpResponseCache,
    @Suppress("DEPRECATION") private val originalHttpRequest: ForestNetAPI.HttpRequest,
    private val responseHeaders: Map<String, String>,
    private val forestBuffer: AtomicReference<ForestBuffer?>,
    private val fetchTask: FetchTask
) : Runnable {
    override fun run() {
        // The buffer reference must be set before this runs. A null value makes the !! throw, and
        // runCatching turns that into a logged failure.
        runCatching {
            cache.updateFromOnline(
                originalHttpRequest.headers.orEmpty(),
                responseHeaders,
                forestBuffer.get()!!,
                fetchTask.response
            )
        }.onFailure {
            LogUtils.e("TTNetDepender", "update failed, isSync: false", it, true)
        }

        if (!fetchTask.mustRevalidate && !fetchTask.onlyLocal) {
            TTNetDepender.loadingRequests.remove(originalHttpRequest.toString())
        }
    }
}
