// Stand-in for the resource loader's memory pool: responses and their bytes, least recently used dropped beyond
// the pool's size in bytes.
package com.bytedance.forest.utils

import android.util.LruCache
import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response

class ResourcePool(maxSize: Int) : IResourcePool {
    private val responses = LruCache<String, Response>(64)
    private val buffers = object : LruCache<String, ForestBuffer>(maxSize) {
        override fun sizeOf(key: String, value: ForestBuffer): Int = maxOf(1, value.size())
    }

    private fun keyOf(response: Response): String = MemoryManager.getCacheIdentifier(response.request) ?: response.request.url

    override fun clearAllCache() {
        responses.evictAll()
        buffers.evictAll()
    }

    override fun clearCacheWithKey(cacheKey: String) {
        responses.remove(cacheKey)
        buffers.remove(cacheKey)
    }

    override fun fetchCachedResponse(identifier: String, request: Request): Response? = responses.remove(identifier)

    override fun getCachedResponse(identifier: String, request: Request): Response? = responses.get(identifier)

    override fun removeCachedResponse(response: Response) {
        responses.remove(keyOf(response))
    }

    override fun fetchCachedBuffer(response: Response): ForestBuffer? = buffers.remove(keyOf(response))

    override fun getCachedBuffer(response: Response): ForestBuffer? = buffers.get(keyOf(response))

    override fun updateResponse(response: Response) {
        responses.put(keyOf(response), response)
    }

    override fun updateBufferCache(response: Response, forestBuffer: ForestBuffer) {
        if (forestBuffer.provideBytes() != null) buffers.put(keyOf(response), forestBuffer)
    }
}
