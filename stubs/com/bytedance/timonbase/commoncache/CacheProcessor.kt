// Stand-in for the privacy SDK's result cache: stores, expiry strategies and the processor that answers a call from the cache.
package com.bytedance.timonbase.commoncache

import com.bytedance.timonbase.apicache.ApiArgs
import com.bytedance.timonbase.apicache.filter.FilterFactory
import com.bytedance.timonbase.apicache.toStoreKey
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** Where cached values live. */
interface CacheStore {
    fun get(key: String): Any?

    fun contains(key: String): Boolean

    fun put(key: String, value: Any?)

    /** When [key] was last written, 0 when never. */
    fun updateTime(key: String): Long
}

/** When a cached value must be fetched again. */
interface CacheStrategy {
    val name: String

    fun needUpdate(updateTime: Long, now: Long): Boolean
}

object StoreFactory {
    /** Every store is kept in memory: results such as WifiInfo or Location objects can't be written to disk as they are. */
    @JvmStatic
    fun getStore(name: String?): CacheStore = object : CacheStore {
        private val values = HashMap<String, Any?>()

        private val times = HashMap<String, Long>()

        override fun get(key: String): Any? = synchronized(this) { values[key] }

        override fun contains(key: String): Boolean = synchronized(this) { values.containsKey(key) }

        override fun put(key: String, value: Any?) {
            synchronized(this) {
                values[key] = value
                times[key] = System.currentTimeMillis()
            }
        }

        override fun updateTime(key: String): Long = synchronized(this) { times[key] ?: 0L }
    }
}

object StrategyFactory {
    /** "once": fetched once; "time": fetched again after params.duration ms (default 60000); other names: none. */
    @JvmStatic
    fun getStrategy(name: String?, params: JsonObject?): CacheStrategy? = when (name) {
        "once" -> object : CacheStrategy {
            override val name = "once"

            override fun needUpdate(updateTime: Long, now: Long) = updateTime == 0L
        }
        "time" -> {
            val duration = params?.get("duration")?.asLong ?: 60_000L
            object : CacheStrategy {
                override val name = "time"

                override fun needUpdate(updateTime: Long, now: Long) = updateTime == 0L || now - updateTime >= duration
            }
        }
        else -> null
    }
}

class CacheProcessor<T>(
    private val strategy: CacheStrategy,
    private val store: CacheStore,
    private val keyBuilder: (T) -> String,
    private val filter: (Any?) -> Boolean,
    val needIntercept: Boolean
) {
    /** Calls answered from the cache since the last report. */
    var shieldCount = 0

    /** Set while the processor only watches (an intercept from elsewhere suppressed it). */
    var suppress = false

    var appMode: String? = null

    val desc: String
        get() = strategy.name

    fun needUpdate(args: T): Boolean {
        val key = keyBuilder(args)
        return !store.contains(key) || strategy.needUpdate(store.updateTime(key), System.currentTimeMillis())
    }

    fun onGetCache(args: T): Any? {
        shieldCount++
        return store.get(keyBuilder(args))
    }

    fun onUpdateCache(args: T, result: Any?, isOriginalCalled: Boolean) {
        if (filter(result)) {
            store.put(keyBuilder(args), result)
        }
    }
}

interface CacheEnv<T> {
    fun getCacheProcessor(key: String): CacheProcessor<T>?
}

/** The "timon_cache" processors, one per API id. */
object TMCacheEnv : CacheEnv<ApiArgs> {
    @Volatile
    private var processors: Map<String, CacheProcessor<ApiArgs>> = emptyMap()

    override fun getCacheProcessor(key: String): CacheProcessor<ApiArgs>? = processors[key]

    @JvmStatic
    fun updateCacheProcessors(newProcessors: Map<String, CacheProcessor<ApiArgs>>) {
        processors = HashMap(newProcessors)
    }

    @JvmStatic
    fun buildProcessors(config: TMCacheConfig): Map<String, CacheProcessor<ApiArgs>> {
        val result = HashMap<String, CacheProcessor<ApiArgs>>()
        for (group in config.cacheGroups) {
            val strategy = StrategyFactory.getStrategy(group.strategy, group.params) ?: continue
            val store = StoreFactory.getStore(group.store)
            val filter = FilterFactory.getFilter(group.filter)
            group.apiIds.forEach { result[it.toInt().toString()] = CacheProcessor(strategy, store, { args -> args.toStoreKey() }, filter, group.intercept) }
        }
        return result
    }
}

/** The "timon_cache" settings section. */
data class TMCacheConfig(
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("cache_groups")
    val cacheGroups: List<CacheGroup> = emptyList()
) {
    data class CacheGroup(
        @SerializedName("api_ids")
        val apiIds: List<Number> = emptyList(),
        @SerializedName("store")
        val store: String? = null,
        @SerializedName("strategy")
        val strategy: String? = null,
        @SerializedName("params")
        val params: JsonObject? = null,
        @SerializedName("filter")
        val filter: String? = null,
        @SerializedName("intercept")
        val intercept: Boolean = false
    )
}
