/*
 * Wraps an IEnv for one evaluation and falls back to caller-supplied extra params and functions
 * when the wrapped env returns null. It records which keys the wrapped env answered and adds the
 * nanoseconds spent in each lookup to cost. dumpSnapshot logs those keys with their current
 * values, followed by every extra param.
 */
package com.bytedance.ruler.param

import com.bytedance.ruler.RulerSDK
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.ruler.base.interfaces.IParamGetter

import java.util.HashMap
import java.util.HashSet

class RuntimeEnvWrapper(
    private val env: IEnv,
    private val extraParams: Map<String, Any?>,
    private val extraFunctions: Map<String, Func> = mapOf()
) : IEnv {
    companion object {
        const val TAG = "RuntimeEW"
    }

    /**
     * Running total in nanoseconds over all getFunc and getValue calls, including the getValue
     * calls that dumpSnapshot makes.
     */
    var cost = 0L
        private set(value) {
            field = value
        }

    private val keySet = HashSet<String>()

    val caches: Map<String, Any?>?
        get() {
            return if (env is LazyParamEnv) env.cache else null
        }

    fun dumpSnapshot() {
        buildString {
            append("\n")
            append("=====RuntimeEnv begin====\n")
            for (key in keySet) {
                append("$key = ${getValue(key)}\n")
            }
            append("=====RuntimeEnv end and ExtraParams begin ====\n")
            for (entry in extraParams) {
                append("${entry.key} = ${entry.value}\n")
            }
            append("=====ExtraParams end====\n")
        }.apply {
            RulerSDK.getLogger()?.d(TAG, this)
        }
    }

    override fun getFunc(key: String): Func? {
        val startTime = System.nanoTime()
        // Only keys answered by the wrapped env go into keySet, so names served from
        // extraFunctions or extraParams are not recorded there.
        val result = env.getFunc(key)?.apply {
            keySet.add(key)
        } ?: extraFunctions[key]
        cost += System.nanoTime() - startTime
        return result
    }

    override fun getValue(key: String): Any? {
        val startTime = System.nanoTime()
        var v: Any? = env.getValue(key)?.apply {
            keySet.add(key)
        }
        if (v == null) {
            v = extraParams[key]
            // An extra param given as a getter is read now. When the wrapped env is a
            // LazyParamEnv, the value is also written into its cache, so a later lookup of the key
            // through that env returns it directly.
            if (v is IParamGetter<*>) {
                v = v.getValue()
                val currentCaches = caches
                if (currentCaches is HashMap<String, Any?>) {
                    currentCaches[key] = v
                }
            }
        }
        cost += System.nanoTime() - startTime
        return v
    }

}
