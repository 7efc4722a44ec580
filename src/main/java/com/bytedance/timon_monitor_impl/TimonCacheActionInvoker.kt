/*
 * Serves configured API return values from a cache instead of running the API. On first use, the
 * timon_cache config is parsed into per-API CacheProcessors that are registered on TMCacheEnv.
 * preInvoke asks an API's processor whether the cache needs a refresh and, if it does not,
 * intercepts with the cached value. postInvoke feeds the real result back into the processor.
 */
package com.bytedance.timon_monitor_impl

import com.bytedance.helios.statichook.api.ActionInvoker
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.Result
import com.bytedance.timonbase.TMInjection
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.apicache.ApiArgs
import com.bytedance.timonbase.apicache.toStoreKey
import com.bytedance.timonbase.apicache.filter.FilterFactory
import com.bytedance.timonbase.commoncache.CacheEnv
import com.bytedance.timonbase.commoncache.CacheProcessor
import com.bytedance.timonbase.commoncache.StoreFactory
import com.bytedance.timonbase.commoncache.StrategyFactory
import com.bytedance.timonbase.commoncache.TMCacheConfig
import com.bytedance.timonbase.commoncache.TMCacheEnv
import com.bytedance.timonbase.config.TMConfigService

/**
 * 根据 timon_cache 配置，为配置的 api 提供返回值缓存
 */
internal class TimonCacheActionInvoker : ActionInvoker {
    /**
     * Built lazily, so the config is read only once, at the first call; later config changes do
     * not reach this instance.
     */
    private val cacheEnv by lazy { initialCacheEnv() }

    private fun initialCacheEnv(): CacheEnv<ApiArgs> {
        // If parsing yields null, TMCacheEnv is returned without any processors being registered
        // here.
        val config = TMInjection.gson.fromJson(
            TMConfigService.getConfigJson("timon_cache"),
            TMCacheConfig::class.java
        )
                ?: return TMCacheEnv
        return if (config.enable) {
            val processors = mutableMapOf<String, CacheProcessor<ApiArgs>>()
            for (group in config.cacheGroups) {
                val store = StoreFactory.getStore(group.store)
                // A group whose strategy cannot be built is skipped entirely, so none of its API
                // ids get a processor.
                val strategy = StrategyFactory.getStrategy(group.strategy, group.params) ?: continue
                val filter = FilterFactory.getFilter(group.filter)
                for (apiId in group.apiIds) {
                    // Keyed by the API id as a string, which matches the lookups in preInvoke and
                    // postInvoke; if two groups list the same id, the later group wins.
                    processors[apiId.toString()] = CacheProcessor(
                        strategy,
                        store,
                        { args -> args.toStoreKey() },
                        filter,
                        group.intercept
                    )
                }
                TMLogger.d(
                    "CacheEnv",
                    "register ${group.apiIds} cache group with ${group.store}(store), ${group.strategy}(strategy)"
                )
            }
            // The collected map goes to the shared TMCacheEnv, the same env that is returned when
            // caching is disabled.
            TMCacheEnv.also { it.updateCacheProcessors(processors) }
        } else {
            TMCacheEnv
        }
    }

    override fun postInvoke(
            apiId: Int,
            clazz: String?,
            method: String?,
            obj: Any?,
            args: Array<out Any?>?,
            result: Any?,
            extraInfo: ExtraInfo?,
            originIntercept: Boolean
    ) {
        cacheEnv.getCacheProcessor(apiId.toString())?.let {
            TMLogger.d("CacheEnv", "api $apiId update cache")
            val apiCallInfo = ApiArgs(apiId, clazz, method, obj, args, null)
            it.onUpdateCache(apiCallInfo, result, originIntercept)
        }
    }

    override fun preInvoke(
            apiId: Int,
            clazz: String?,
            method: String?,
            obj: Any?,
            args: Array<out Any?>?,
            key: String?,
            extraInfo: ExtraInfo?
    ): Result {
        // APIs without a processor are never intercepted by this invoker.
        cacheEnv.getCacheProcessor(apiId.toString())?.let {
            TMLogger.d("CacheEnv", "api cache check $apiId before call")
            val apiCallInfo = ApiArgs(apiId, clazz, method, obj, args, key)
            // When needUpdate is true, the real API runs (Result(false, null)) so that postInvoke
            // can refresh the cache; otherwise the call is intercepted and the cached value is
            // returned in its place.
            return if (it.needUpdate(apiCallInfo)) {
                Result(false, null)
            } else {
                val cachedResult = it.onGetCache(ApiArgs(apiId, clazz, method, obj, args, key))
                TMLogger.d("CacheEnv", "api $apiId return with cached value: ", cachedResult)
                Result(true, cachedResult)
            }
        } ?: return Result(false, null)
    }
}
