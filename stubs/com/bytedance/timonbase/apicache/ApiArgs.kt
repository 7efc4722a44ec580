// Stand-in for the privacy SDK's API cache keys and the "timon_shield" cache of guarded-call results.
package com.bytedance.timonbase.apicache

import com.bytedance.timonbase.commoncache.CacheEnv
import com.bytedance.timonbase.commoncache.CacheProcessor
import com.bytedance.timonbase.commoncache.TMCacheEnv
import com.bytedance.timonbase.config.TMConfigService
import com.bytedance.timonbase.commoncache.TMCacheConfig
import com.bytedance.timonbase.TMInjection

/** One guarded call as a cache key source. */
class ApiArgs(
    val id: Int,
    val className: String?,
    val memberName: String?,
    val thisOrClass: Any?,
    val parameters: Array<out Any?>?,
    val key: String?
)

/** Cache key: the API id and the call's arguments. */
fun ApiArgs.toStoreKey(): String = id.toString() + (parameters?.joinToString(",", "(", ")") { it.toString() } ?: "()")

/** Cache processors for the APIs the "timon_shield" settings list. */
class ShieldCache private constructor() : CacheEnv<ApiArgs> {
    private val processors: Map<String, CacheProcessor<ApiArgs>> by lazy {
        val config = TMConfigService.getConfigJson("timon_shield")?.let { TMInjection.gson.fromJson(it, TMCacheConfig::class.java) }
        if (config == null || !config.enable) emptyMap() else TMCacheEnv.buildProcessors(config)
    }

    override fun getCacheProcessor(key: String): CacheProcessor<ApiArgs>? = processors[key]

    companion object {
        @JvmStatic
        val instance: ShieldCache by lazy { ShieldCache() }
    }
}
