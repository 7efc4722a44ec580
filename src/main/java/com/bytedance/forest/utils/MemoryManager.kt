/*
 * Routes cache calls to two size-bounded ResourcePool instances, one for preloads and one for
 * normal loads. Buffers go to the preload pool only for preload requests. Buffer reads for reusing
 * requests check the preload pool first, and a hit is copied into the normal pool in the
 * background. Responses live only in the normal pool, keyed by getCacheIdentifier.
 */
package com.bytedance.forest.utils

import com.bytedance.forest.Forest
import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response

/**
 * 资源缓存池
 */
internal object MemoryManager : IResourcePool {

    const val TAG = "MemoryManager"

    /**
     * Built on first use, so the size is read from Forest.globalConfig at that moment; with no
     * config the size is 12 * 1024 * 1024 = 12582912.
     */
    private val normalPool by lazy { ResourcePool(Forest.globalConfig?.memoryCacheConfig?.maxNormalMemorySize ?: 12 * 1024 * 1024) }

    /**
     * Without config the preload pool gets 5 * 1024 * 1024 = 5242880.
     */
    private val preloadPool by lazy { ResourcePool(Forest.globalConfig?.memoryCacheConfig?.maxPreloadMemorySize ?: 5 * 1024 * 1024) }

    fun getCacheIdentifier(request: Request): String? {
        // True when the gecko model's channel or bundle is not blank; the model's string form is
        // then the key.
        val isNotGecko = !request.geckoModel.isChannelOrBundleBlank()
        return if (isNotGecko) request.geckoModel.toString() else {
            // For example, url "x" with onlyLocal false and disableCdn true gives "x-false-true";
            // an empty url gives null.
            if (request.url.isNotEmpty()) {
                "${request.url}-${request.onlyLocal}-${request.disableCdn}"
            } else {
                null
            }
        }
    }

    override fun clearAllCache() {
        preloadPool.clearAllCache()
        normalPool.clearAllCache()
    }

    override fun getCachedBuffer(response: Response): ForestBuffer? {
        if (response.request.enableRequestReuse) {
            preloadPool.fetchCachedBuffer(response)?.also { forestBuffer ->
                if (forestBuffer.isCacheProvided) {
                    // The copy runs off the caller's thread while the preload buffer is returned
                    // at once; a buffer without isCacheProvided falls through to the normal pool.
                    ThreadUtils.runInBackground {
                        normalPool.updateBufferCache(response, forestBuffer)
                    }
                    return forestBuffer
                }
            }
        }
        return normalPool.getCachedBuffer(response)
    }

    override fun getCachedResponse(identifier: String, request: Request): Response? {
        val result = normalPool.getCachedResponse(identifier, request)
        return result
    }

    override fun removeCachedResponse(response: Response) {
        normalPool.removeCachedResponse(response)
    }

    override fun updateBufferCache(response: Response, forestBuffer: ForestBuffer) {
        // The request's isPreload flag alone picks the pool that stores the buffer.
        if (response.request.isPreload) {
            preloadPool.updateBufferCache(response, forestBuffer)
        } else {
            normalPool.updateBufferCache(response, forestBuffer)
        }
    }

    override fun updateResponse(response: Response) {
        normalPool.updateResponse(response)
    }

    override fun clearCacheWithKey(cacheKey: String) {
    }

    override fun fetchCachedBuffer(response: Response): ForestBuffer? {
        return null
    }

    override fun fetchCachedResponse(identifier: String, request: Request): Response? {
        return null
    }
}
