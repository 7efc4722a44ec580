/*
 * Runnable that commits a revalidation response into the shared buffer for the fetch task. It then
 * removes the request from the in-flight map, unless the task must revalidate or is local-only.
 */
package com.bytedance.forest.pollyfill

import com.bytedance.forest.model.FetchTask
import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.ForestNetAPI
import java.util.concurrent.atomic.AtomicReference

internal class TTNetDependerValidateCacheClosure6(
    private val revalidateResponse: ForestNetAPI.HttpResponse,
    private val forestBuffer: AtomicReference<ForestBuffer?>,
    private val fetchTask: FetchTask,
    private val originalHttpRequest: ForestNetAPI.HttpRequest
) : Runnable {
    override fun run() {
        // Requires the buffer reference to be set. Unlike the cache-update closure, a null here
        // throws out of run.
        revalidateResponse.commit(forestBuffer.get()!!, fetchTask)
        if (!fetchTask.mustRevalidate && !fetchTask.onlyLocal) {
            TTNetDepender.loadingRequests.remove(originalHttpRequest.toString())
        }
    }
}
