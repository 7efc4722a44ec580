/*
 * Captures a String first argument of its four ids as a key and keeps an event only when that key
 * is in a one-entry focus list. fuseParams does no downgrade and returns the interface default,
 * false.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context

object GetSystemPropertiesAnalyzer : ApiFineAnalysis {
    private const val ID_GET_SYSTEM_PROPERTIES = 101604
    private const val ID_GET_INT_SYSTEM_PROPERTIES = 101605
    private const val ID_GET_LONG_SYSTEM_PROPERTIES = 101606
    private const val ID_GET_BOOLEAN_SYSTEM_PROPERTIES = 101607

    private val INTERESTED_API = listOf(
            ID_GET_SYSTEM_PROPERTIES,
            ID_GET_INT_SYSTEM_PROPERTIES,
            ID_GET_LONG_SYSTEM_PROPERTIES,
            ID_GET_BOOLEAN_SYSTEM_PROPERTIES
    )

    private val FOCUS_KEY_LIST = listOf("aliyun_uuid")

    private const val KEY = "extra_parameter_key"

    override fun tag() = "system_properties"

    override fun interestedApiIds(): List<Int> {
        return INTERESTED_API
    }

    override fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>> {
        val unit = mutableSetOf<Map<String, *>>()
        if (params.isNullOrEmpty()) {
            return unit
        }
        // A non-String or empty key leaves the set empty.
        val key = params[0] as? String
        if (!key.isNullOrEmpty()) {
            val element = mutableMapOf(Pair(KEY, key))
            unit.add(element)
        }
        return unit
    }

    override fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun skipEvent(context: Context, covers: Map<String, *>?): Boolean {
        // Skips when nothing was recorded or the key is not listed; e.g. an unlisted key returns
        // true, while the listed key returns false and the event is kept.
        return covers.isNullOrEmpty() || (!FOCUS_KEY_LIST.contains(covers[KEY]))
    }
}
