// Stand-in for the resource loader's disk cache: one entry per url under the cache directory.
package com.bytedance.forest.utils

import com.bytedance.forest.model.FetchTask
import com.bytedance.forest.model.HttpResponseCache
import java.io.File

object ResponseCacheManager {
    var cacheDir: File = File(System.getProperty("java.io.tmpdir"), "forest_cache")

    fun cacheOf(url: String): HttpResponseCache = HttpResponseCache(cacheDir, url)

    fun storeCacheList(url: String, cacheList: FetchTask.CacheList) {
        cacheList.modified = false
    }

    fun clear() {
        cacheDir.deleteRecursively()
    }
}
