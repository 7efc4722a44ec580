/*
 * Resolves names to values for rule evaluation by asking ParamRegistry, then ConstRegistry. Each
 * value it finds stays cached for the life of this instance, and it never supplies functions.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IEnv

import java.util.HashMap

class LazyParamEnv : IEnv {
    val cache: MutableMap<String, Any?> = HashMap()

    override fun getFunc(key: String): Func? {
        return null
    }

    override fun getValue(key: String): Any? {
        // containsKey rather than a null check, so a cached null also counts as resolved and its
        // getter is not called again.
        if (cache.containsKey(key)) {
            return cache[key]
        }
        val getter = ParamRegistry.getParamGetter(key)
        if (getter != null) {
            cache[key] = getter.getValue()
            return cache[key]
        }
        val constGetter = ConstRegistry.getParamGetter(key)
        if (constGetter != null) {
            cache[key] = constGetter.getValue()
            return cache[key]
        }
        return null
    }
}
