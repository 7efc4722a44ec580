// Stand-in for the resource loader's network fetch of one response.
package com.bytedance.forest.model

class FetchTask(val response: Response) {
    /** The cache entries of a url, and whether they changed. */
    class CacheList(val entries: MutableList<HttpResponseCache> = mutableListOf()) {
        var modified = false
    }

    var mustRevalidate = false
    var shouldDelayRemove = false
    val onlyLocal: Boolean get() = response.request.onlyLocal
    var cacheList: CacheList? = null
}
