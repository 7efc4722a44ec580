/*
 * Process-wide key-value store held in one object; getCache casts unchecked, so a missing key
 * yields null and a wrong type fails only where the caller uses it.
 */
package com.bytedance.bpea.entry.api.device.info

object CacheManager {

    private val cacheMap = mutableMapOf<String, Any>()

    fun <T : Any?> getCache(key: String): T {
        return cacheMap[key] as T
    }

    fun saveCache(key: String, value: Any) {
        cacheMap[key] = value
    }
}
