/*
 * Decides whether a cached HTTP response can serve a fetch: directly from disk, from a stale entry
 * while revalidating in the background, or only after a synchronous revalidation. Checks run in a
 * fixed order: header match for web requests, buffer presence, freshness, negotiation, header
 * presence, the expiration grace window, and the only-local flag. A hit fills the shared Response
 * and passes the headers to TTNetDepender.handleHeaders.
 */
package com.bytedance.forest.pollyfill

import com.bytedance.forest.ResourceReporter
import com.bytedance.forest.model.FetchTask
import com.bytedance.forest.model.ForestNetAPI
import com.bytedance.forest.model.HttpResponseCache
import com.bytedance.forest.model.Response
import com.bytedance.forest.utils.LogUtils
import com.bytedance.forest.utils.ResponseCacheManager
import com.bytedance.forest.utils.ThreadUtils

internal class TTNetDependerTryFetchFromCacheClosure(
    private val response: Response,
    @Suppress("DEPRECATION") private val httpRequest: ForestNetAPI.HttpRequest,
    private val fetchTask: FetchTask
) : (HttpResponseCache) -> Pair<Boolean, Boolean> {
    /**
     * Returns at the first check that decides the outcome. The first value says whether the
     * response was served. The second is true when this call invalidated the cache, and at the end
     * it is validateCache's result.
     */
    override fun invoke(cache: HttpResponseCache): Pair<Boolean, Boolean> {
        // Before we extract the file from cache, check response headers if match with request headers
        var cachedResponseHeaders: Map<String, String>? = null
        // Only web requests compare cached and request headers. The headers read here are kept so
        // the revalidation steps below do not read them a second time.
        if (response.request.isWebRequest) {
            cachedResponseHeaders = cache.provideHeaders()
            if (!TTNetDepender.checkHeadersMatch(cachedResponseHeaders, httpRequest.headers)) {
                return (false to false)
            }
        }

        val forestBuffer = cache.provideForestBuffer()
        if (null == forestBuffer) {
            cache.invalidate()
            LogUtils.e(
                "TTNetDepender",
                "invalid cdn cache for ${httpRequest.url}"
            )
            // Without a buffer the entry cannot be served, so it is invalidated and the second
            // flag reports that.
            return (false to true)
        }

        // disk cache
        if (!fetchTask.mustRevalidate && !cache.isStale) {
            LogUtils.i(
                "TTNetDepender",
                "request hit by disk response cache, ${httpRequest.url}"
            )
            // A fresh entry with no forced revalidation is returned as a hit straight from disk,
            // with no network call.
            response.isSucceed = true
            response.cache = true
            response.forestBuffer = forestBuffer
            TTNetDepender.handleHeaders(cachedResponseHeaders, fetchTask, true)
            return (true to false)
        }

        // will be check by server
        LogUtils.i(
            "TTNetDepender",
            "request must revalidate or disk cache expired, ${httpRequest.url}"
        )

        if (!response.request.enableNegotiation) {
            LogUtils.e(
                "TTNetDepender",
                "negotiation disabled, do not start revalidate, ${httpRequest.url}"
            )
            return false to false
        }

        // Non-web requests have not read headers yet, so they are read here. Revalidation cannot
        // go ahead without them.
        val headers = cachedResponseHeaders ?: cache.provideHeaders()
        if (null == headers) {
            ResourceReporter.onException("TTNetDepender", "stale cache but no headers found")
            cache.invalidate()
            return false to true
        } else {
            cachedResponseHeaders = headers
        }

        // last modified time plus max expiration time is the latest time a stale cache may still be used
        if (!fetchTask.mustRevalidate && !fetchTask.response.request.needLocalFile) {
            // Example: a lastModified of 1,000,000 ms plus a maxExpirationTime of 60,000 gives
            // 1,060,000, so the stale entry is served while the clock is at or below that. A
            // missing file or a failing call gives 0, and then the window never applies.
            val maxExpireTimeWithoutRevalidate = runCatching {
                cache.provideFile()?.lastModified()
            }.getOrNull()?.let { response.request.maxExpirationTime + it } ?: 0L
            if (maxExpireTimeWithoutRevalidate >= System.currentTimeMillis()) {
                // allow expired cache
                LogUtils.i(
                    "TTNetDepender",
                    "request hit expired disk cache, ${httpRequest.url}"
                )
                fetchTask.shouldDelayRemove = true
                // Revalidation runs off the calling thread while the stale buffer is returned now.
                // A true result marks the task's cache list as modified and stores it under the
                // URL.
                ThreadUtils.runInBackground {
                    if (TTNetDepender.validateCache(
                            cachedResponseHeaders,
                            httpRequest,
                            fetchTask,
                            cache,
                            true
                        )
                    ) {
                        fetchTask.cacheList?.run {
                            modified = true
                            ResponseCacheManager.storeCacheList(httpRequest.url, this)
                        }
                    }
                    if (!fetchTask.onlyLocal) {
                        TTNetDepender.loadingRequests.remove(httpRequest.toString())
                    }
                }
                response.cDNCacheExpired = true
                response.cache = true
                response.isSucceed = true
                response.forestBuffer = forestBuffer
                TTNetDepender.handleHeaders(cachedResponseHeaders, fetchTask, true)
                return true to false
            }
        }

        if (fetchTask.onlyLocal) {
            LogUtils.e(
                "TTNetDepender",
                "only local, do not start revalidate, ${httpRequest.url}"
            )
            return false to false
        }

        // revalidate
        response.recordPerformanceTiming("cdn_download_start")
        // This is the synchronous revalidation, with performance marks around it. The first value
        // returned is the response's success state after it finishes.
        val revalidateResult = TTNetDepender.validateCache(
            cachedResponseHeaders,
            httpRequest,
            fetchTask,
            cache,
            false
        )
        response.recordPerformanceTiming("cdn_download_finish")
        return response.isSucceed to revalidateResult
    }
}
