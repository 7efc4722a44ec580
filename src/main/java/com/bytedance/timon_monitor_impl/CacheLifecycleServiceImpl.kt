/*
 * Connects the cache module to Timon's lifecycle and turns the JSON config stored under the key
 * timon_cache into per-API cache processors. Both init and onConfigUpdate parse that config with
 * Gson and pass it to updateCacheConfig. updateCacheConfig builds a fresh map from API id string
 * to CacheProcessor and hands the whole map to TMCacheEnv in a single call.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.apicache.ApiArgs
import com.bytedance.timonbase.apicache.filter.FilterFactory
import com.bytedance.timonbase.apicache.toStoreKey
import com.bytedance.timonbase.commoncache.CacheProcessor
import com.bytedance.timonbase.commoncache.StoreFactory
import com.bytedance.timonbase.commoncache.StrategyFactory
import com.bytedance.timonbase.commoncache.TMCacheConfig
import com.bytedance.timonbase.commoncache.TMCacheEnv
import com.bytedance.timonbase.config.TMConfigService
import com.bytedance.timonbase.config.TMInitConfigService
import com.google.gson.Gson
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl(service = [ITMLifecycleService::class], singleton = true)
class CacheLifecycleServiceImpl : ITMLifecycleService {
    override fun enable(): Boolean {
        // When TMEnv.isInitOpt is set, the init config flag decides, defaulting to true if it is
        // absent; otherwise the interface's default applies.
        return if (TMEnv.isInitOpt) {
            TMInitConfigService.getBoolean("init.timon_cache.enable", true)
        } else super.enable()
    }

    override fun init(appId: Int, channelId: String, deviceIdGetter: Function0<String>, context: Application, initExtra: TMInitialExtra?) {
        val configJson = TMConfigService.getConfigJson(configKey())
        // A missing config skips the update, so the processors already registered stay as they
        // are.
        if (configJson != null) {
            val cacheConfig = Gson().fromJson(configJson, TMCacheConfig::class.java)
            updateCacheConfig(cacheConfig)
        }
    }

    override fun release() {
    }

    override fun onConfigUpdate() {
        val configJson = TMConfigService.getConfigJson(configKey())
        if (configJson != null) {
            val cacheConfig = Gson().fromJson(configJson, TMCacheConfig::class.java)
            updateCacheConfig(cacheConfig)
        }
    }

    override fun configKey(): String {
        return "timon_cache"
    }

    /**
     * Rebuilds every processor from scratch on each call instead of patching the existing ones.
     */
    private fun updateCacheConfig(config: TMCacheConfig) {
        val cacheProcessors = mutableMapOf<String, CacheProcessor<ApiArgs>>()
        config.cacheGroups.forEach { cache ->
            val store = StoreFactory.getStore(cache.store)
            val stratety = StrategyFactory.getStrategy(cache.strategy, cache.params)
            // A group whose strategy the factory cannot resolve (null) is skipped entirely: it
            // gets no processors and no log line.
            stratety?.let { strategy ->
                val filter = FilterFactory.getFilter(cache.filter)
                // Each API id in the group gets its own processor. Ids are normalized through
                // toInt().toString(), and a later group listing the same id overwrites the earlier
                // entry.
                cache.apiIds.forEach { apiId ->
                    cacheProcessors[apiId.toInt().toString()] =
                        CacheProcessor(strategy, store, { it.toStoreKey() }, filter, cache.intercept)
                }
                TMLogger.d("CacheEnv",
                    "register ${cache.apiIds} cache group with ${cache.store}(store), ${cache.strategy}(strategy)")
            }
        }
        // Called even when the map is empty, so a config with no usable groups still passes an
        // empty set of processors.
        TMCacheEnv.updateCacheProcessors(cacheProcessors)
    }
}
