/*
 * Stores the engine's variable getters by name, synchronizing each lookup, registration and
 * removal on the map. Unlike ConstRegistry, its members are not marked JvmStatic.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.base.interfaces.IParamGetter

import java.util.HashMap

/**
 * 决策引擎的变量注册中心
 */
object ParamRegistry {
    val getters = HashMap<String, IParamGetter<*>?>()

    /**
     * Reads under the lock that registration uses.
     */
    fun getParamGetter(name: String): IParamGetter<*>? {
        synchronized(getters) {
            return getters[name]
        }
    }

    fun <T> registerParamGetter(getter: IParamGetter<T>) {
        synchronized(getters) {
            // A getter registered under an existing name replaces the previous one.
            getters[getter.name()] = getter
        }
    }

    fun removeParamGetter(name: String) {
        synchronized(getters) {
            if (getters.containsKey(name)) {
                getters.remove(name)
            }
        }
    }
}
