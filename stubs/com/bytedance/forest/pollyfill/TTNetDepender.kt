// Stand-in for the resource loader's network fetcher: serves a url from its disk cache while fresh, revalidates a
// stale entry with a conditional request (304 keeps the cached body), and otherwise downloads it and stores it.
package com.bytedance.forest.pollyfill

import com.bytedance.forest.model.FetchTask
import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.model.HttpResponseCache
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response
import com.bytedance.forest.utils.LogUtils
import com.bytedance.forest.utils.ResponseCacheManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

object TTNetDepender {
    private const val TAG = "TTNetDepender"

    /** Requests on the way, by "METHOD url". */
    val loadingRequests = ConcurrentHashMap<String, Long>()

    var netAPI: ForestNetAPI = ForestNetAPI.INSTANCE

    fun fetch(request: Request, mustRevalidate: Boolean = false): Response {
        val response = Response(request)
        val httpRequest = ForestNetAPI.HttpRequest(request.url, request.headers)
        val fetchTask = FetchTask(response).also { it.mustRevalidate = mustRevalidate }
        val cache = ResponseCacheManager.cacheOf(request.url)
        if (cache.exists) {
            val (served, _) = TTNetDependerTryFetchFromCacheClosure(response, httpRequest, fetchTask).invoke(cache)
            if (served || response.isSucceed) return response
        }
        if (request.onlyLocal || request.disableCdn) return response
        loadingRequests[httpRequest.toString()] = System.currentTimeMillis()
        response.recordPerformanceTiming("cdn_download_start")
        val httpResponse = try {
            netAPI.execute(httpRequest)
        } catch (e: Exception) {
            LogUtils.e(TAG, "request failed, ${request.url}", e)
            loadingRequests.remove(httpRequest.toString())
            return response
        }
        response.statusCode = httpResponse.statusCode
        if (httpResponse.isSuccessful()) {
            val buffer = ForestBuffer(TTNetDependerTryFetchOnlineForestBufferClosure(httpResponse))
            response.isSucceed = true
            response.forestBuffer = buffer
            handleHeaders(httpResponse.headers, fetchTask, false)
            TTNetDependerTryFetchOnlineClosure(httpResponse, buffer, fetchTask, httpRequest).run()
        } else {
            loadingRequests.remove(httpRequest.toString())
        }
        response.recordPerformanceTiming("cdn_download_finish")
        return response
    }

    /** A cached response serves a request unless it varies on every request ("Vary: *"). */
    fun checkHeadersMatch(cachedHeaders: Map<String, String>?, requestHeaders: Map<String, String>?): Boolean =
        cachedHeaders?.get("vary")?.trim() != "*"

    fun handleHeaders(headers: Map<String, String>?, fetchTask: FetchTask, fromCache: Boolean) {
        headers?.let { fetchTask.response.headers = it }
    }

    /** Revalidates a cached entry: true when the entry was confirmed (304) or replaced (200). */
    fun validateCache(
        cachedHeaders: Map<String, String>?,
        httpRequest: ForestNetAPI.HttpRequest,
        fetchTask: FetchTask,
        cache: HttpResponseCache,
        isAsync: Boolean
    ): Boolean {
        val conditional = LinkedHashMap(httpRequest.headers.orEmpty())
        cachedHeaders?.get("etag")?.let { conditional["If-None-Match"] = it }
        cachedHeaders?.get("last-modified")?.let { conditional["If-Modified-Since"] = it }
        val revalidateResponse = try {
            netAPI.execute(ForestNetAPI.HttpRequest(httpRequest.url, conditional))
        } catch (e: Exception) {
            LogUtils.e(TAG, "revalidate failed, ${httpRequest.url}", e)
            return false
        }
        val response = fetchTask.response
        return when {
            revalidateResponse.statusCode == 304 -> {
                val headers = LinkedHashMap(cachedHeaders.orEmpty()).apply { putAll(revalidateResponse.headers) }
                val buffer = AtomicReference(cache.provideForestBuffer())
                buffer.get()?.provideBytes()
                if (!isAsync) {
                    response.isSucceed = true
                    response.cache = true
                    response.statusCode = 304
                    response.forestBuffer = buffer.get()
                    handleHeaders(headers, fetchTask, true)
                }
                TTNetDependerValidateCacheClosure3(cache, httpRequest, headers, buffer, fetchTask).run()
                true
            }
            revalidateResponse.isSuccessful() -> {
                val buffer = AtomicReference<ForestBuffer?>(ForestBuffer(TTNetDependerValidateCacheClosure4(revalidateResponse)))
                if (!isAsync) {
                    response.isSucceed = true
                    response.cache = false
                    response.statusCode = revalidateResponse.statusCode
                    response.forestBuffer = buffer.get()
                    handleHeaders(revalidateResponse.headers, fetchTask, false)
                }
                TTNetDependerValidateCacheClosure6(revalidateResponse, buffer, fetchTask, httpRequest).run()
                true
            }
            else -> false
        }
    }
}
