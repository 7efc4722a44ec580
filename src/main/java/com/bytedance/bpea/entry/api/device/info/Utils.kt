/*
 * Holds helpers for calling device APIs. cacheCall builds a key with generateMethodKey, returns a
 * non-null value from CacheManager when one exists, and otherwise runs the block and stores a
 * non-null result. safeCall runs a block and returns a fallback if it throws.
 */
package com.bytedance.bpea.entry.api.device.info

import com.bytedance.bpea.basics.BPEALogUtil

fun <T> cacheCall(methodName: String, vararg params: Any, block: () -> T): T {
    // For example, cacheCall("getSimOperator", 0) builds the key "getSimOperator_0".
    val key = generateMethodKey(methodName, *params)
    try {
        val cache = CacheManager.getCache<Any?>(key)
        BPEALogUtil.d("DeviceInfo", "getCache<$key>:$cache")
        // A null cache entry, or an exception while reading the cache, falls through to the real
        // call.
        if (cache != null) {
            BPEALogUtil.d("DeviceInfo", "getCache success , return the cache value!")
            return cache as T
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    BPEALogUtil.d("DeviceInfo", "getCache failed , need call system api!")
    val result = block.invoke()
    // Null results are not cached, so a block that returns null runs again on every call.
    // Exceptions thrown by the block propagate to the caller.
    if (result != null) {
        CacheManager.saveCache(key, result)
    }
    return result
}


fun generateMethodKey(methodName: String, vararg params: Any?) = StringBuilder().apply {
    append(methodName)
    for (param in params) {
        // A null param throws NullPointerException here, because of the !!, before it reaches the
        // key.
        BPEALogUtil.d("class=" + param!!.javaClass)
        append("_")
        append(param.toString())
    }
}.toString()

/**
 * Any Throwable, including errors, is swallowed and fallbackValue returned.
 */
fun <T> safeCall(fallbackValue: T, body: () -> T): T {
    // The result starts as fallbackValue, so it stays unchanged when body throws. For example,
    // safeCall(-1) { error("x") } returns -1.
    var result = fallbackValue
    try {
        result = body()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return result
}
