/*
 * Runnable that commits a downloaded online response into the given buffer for a fetch task.
 * Afterwards it removes the request from TTNetDepender's in-flight map, unless the task must
 * revalidate or is local-only.
 */
package com.bytedance.forest.pollyfill

import com.bytedance.forest.model.FetchTask
import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.ForestNetAPI

internal class TTNetDependerTryFetchOnlineClosure(
    private val httpResponse: ForestNetAPI.HttpResponse,
    private val forestBuffer: ForestBuffer,
    private val fetchTask: FetchTask,
    @Suppress("DEPRECATION") private val httpRequest: ForestNetAPI.HttpRequest
) : Runnable {
    override fun run() {
        httpResponse.commit(forestBuffer, fetchTask)
        if (!fetchTask.mustRevalidate && !fetchTask.onlyLocal) {
            // Keyed by the request's string form, the same key the other closures remove.
            TTNetDepender.loadingRequests.remove(httpRequest.toString())
        }
    }
}
