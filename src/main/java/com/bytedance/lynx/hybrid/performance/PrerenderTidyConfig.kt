/*
 * Holds settings for a prerender cache of performance views: an LRU map from key to a list of soft
 * references to IPerformanceView, limits on keys and views per key, a key-matching function that
 * defaults to string equality, and a config type that subclasses may override.
 */
package com.bytedance.lynx.hybrid.performance

import android.util.LruCache
import com.bytedance.lynx.hybrid.base.IPerformanceView
import java.lang.ref.SoftReference
import java.util.LinkedList

open class PrerenderTidyConfig {

    companion object {
        const val PERFORMANCE_CONFIG_BASIC: Int = 0
        const val PERFORMANCE_CONFIG_MORE: Int = 1

    }

    private var configType = PERFORMANCE_CONFIG_BASIC

    open fun getConfigType() = configType

    var keepAliveWhenUsed: Boolean = false
    var pendingLoad: Boolean = false

    var biz: String = ""

    var isMatchView: (cachedKey: String, originKey: String) -> Boolean = { cachedKey, originKey -> cachedKey == originKey }

    /**
     * This value is read once, when cachedInstances is constructed, so changing it afterwards does
     * not change the LRU capacity of that map.
     */
    var maxCacheKeyCount: Int = 8

    var maxPrerenderCountPerCacheKey: Int = 3

    // 缓存KIT Instance
    val cachedInstances = LruCache<String, LinkedList<SoftReference<IPerformanceView>>>(maxCacheKeyCount)

    var matchCacheRegex: String = ""
}
