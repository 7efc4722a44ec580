/*
 * Holds one lazily built instance, created under a lock on first access.
 */
package app.pay.util

/**
 * 预加载工具类
 */
class GaltaNorPreLoadUtils {
    companion object {
        val singleInstance: GaltaNorPreLoadUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GaltaNorPreLoadUtils() }
    }
}
