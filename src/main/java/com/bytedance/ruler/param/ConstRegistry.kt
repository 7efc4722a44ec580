/*
 * Keeps constant getters by name, synchronizing on the map itself for each lookup, registration
 * and removal. LazyParamEnv and QuickAnalyzer consult it for names used by in and matches
 * expressions.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.base.interfaces.IParamGetter

import java.util.HashMap

/**
 * 决策引擎可以支持一些常量定义，供in / matches等表达式操作使用
 */
object ConstRegistry {
    @JvmStatic
    val getters = HashMap<String, IParamGetter<*>?>()

    /**
     * Reads under the same lock that registration uses.
     */
    @JvmStatic
    fun getParamGetter(name: String): IParamGetter<*>? {
        synchronized(getters) {
            return getters[name]
        }
    }

    @JvmStatic
    fun <T> registerParamGetter(getter: IParamGetter<T>) {
        synchronized(getters) {
            // Registering a second getter under the same name replaces the first one.
            getters[getter.name()] = getter
        }
    }

    @JvmStatic
    fun removeParamGetter(name: String) {
        synchronized(getters) {
            if (getters.containsKey(name)) {
                getters.remove(name)
            }
        }
    }
}
