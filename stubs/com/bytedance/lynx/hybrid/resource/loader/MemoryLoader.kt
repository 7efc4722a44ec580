// Stand-in for the hybrid kit's memory loader: resources loaded before, by cache key.
package com.bytedance.lynx.hybrid.resource.loader

import android.util.LruCache
import com.bytedance.lynx.hybrid.resource.RLResourceInfo
import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

class MemoryLoader : IHybridResourceLoader() {
    override fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo {
        val key = (input as? RLResourceInfo)?.cacheKey ?: throw IllegalStateException("no cache key")
        val cached = cache.get(key) ?: throw IllegalStateException("not in memory")
        input.data = cached
        input.from = "memory"
        input.isCache = true
        return input
    }

    override fun loadAsync(input: ResourceInfo, config: TaskConfig, resolve: (ResourceInfo) -> Unit, reject: (Throwable) -> Unit) {
        runCatching { loadSync(input, config) }.fold(resolve, reject)
    }

    override fun cancelLoad() {}

    companion object {
        private val cache = object : LruCache<String, ByteArray>(8 * 1024 * 1024) {
            override fun sizeOf(key: String, value: ByteArray): Int = maxOf(1, value.size)
        }

        fun put(key: String, info: ResourceInfo) {
            if (key.isEmpty()) return
            info.provideBytes()?.let { cache.put(key, it) }
        }

        fun clear() = cache.evictAll()
    }
}
