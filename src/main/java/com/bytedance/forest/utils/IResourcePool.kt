/*
 * Declares the cache contract for loaded resources: responses are looked up by an identifier
 * string plus the request, and buffers are looked up by response. Results are stored through
 * updateResponse and updateBufferCache, then read back through the get or fetch methods.
 */
package com.bytedance.forest.utils

import com.bytedance.forest.model.ForestBuffer
import com.bytedance.forest.model.Request
import com.bytedance.forest.model.Response

interface IResourcePool {

    fun clearAllCache()

    fun clearCacheWithKey(cacheKey: String)

    /**
     * 获取缓存的Response
     */
    fun fetchCachedResponse(identifier: String, request: Request): Response?

    /**
     * 获取缓存的Response
     */
    fun getCachedResponse(identifier: String, request: Request): Response?

    /**
     * 移除缓存的Response
     */
    fun removeCachedResponse(response: Response)

    /**
     * 从vip缓存中拿缓存
     */
    fun fetchCachedBuffer(response: Response): ForestBuffer?

    /**
     * 首先从vip缓存中拿缓存，如果没有再从普通缓存中获取
     */
    fun getCachedBuffer(response: Response): ForestBuffer?

    /**
     * 更新结果
     */
    fun updateResponse(response: Response)

    fun updateBufferCache(response: Response, forestBuffer: ForestBuffer)

}
