/*
 * Holds the string keys of URI query parameters as compile-time constants for the resource code.
 */
package com.bytedance.lynx.hybrid.resource.constant

object URIQueryParamKeys {
    const val ACCESS_KEY = "accessKey"
    const val CHANNEL = "channel"
    const val BUNDLE = "bundle"
    const val DEV_FLAG = "__dev"
    const val ENABLE_MEMORY_CACHE = "enable_memory_cache"
}
