/*
 * A global object holding settings anyone can change: a keyed map plus two nullable intercept
 * configs.
 */
package com.bytedance.lynx.hybrid.utils

object HybridKitCommonSettings {
    /**
     * Keeps insertion order; putting an existing key replaces its value, and a missing key reads
     * as null.
     */
    private val configMap = LinkedHashMap<String, Any?>()
    var interceptIllegalBundleConfig: InterceptIllegalBundleConfig? = null
    var interceptThirdPartyCdnResourceConfig: InterceptThirdPartyCdnResourceConfig? = null

    fun getConfig(key: String) = configMap[key]

    fun putConfig(key: String, value: Any?) {
        configMap[key] = value
    }
}
