/*
 * Records the settings key read through two watched getString API ids and keeps only events whose
 * key is in FOCUS_KEY_LIST. extraParametersUnit stores the key under KEY, and skipEvent later
 * reads it back.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context

object SystemSettingsAnalyzer : ApiFineAnalysis {

    private const val ID_SETTINGS_GET_STRING = 102003

    private const val ID_SYSTEM_GET_STRING = 102004

    private const val KEY = "extra_parameter_key"

    private val FOCUS_KEY_LIST = listOf(
        "android_id",
        "pps_oaid"
    )

    private val INTERESTED_APIS = listOf(
        ID_SETTINGS_GET_STRING,
        ID_SYSTEM_GET_STRING
    )

    override fun skipEvent(context: Context, eventParams: Map<String, *>?): Boolean {
        val key = eventParams?.get(KEY) as String
        // An empty key is skipped, as is any key not exactly in FOCUS_KEY_LIST; "android_id" is
        // kept.
        return key.isEmpty() || !FOCUS_KEY_LIST.contains(key)
    }

    override fun interestedApiIds() = INTERESTED_APIS

    override fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun extraParametersUnit(args: Array<Any>?): Set<Map<String, *>> {
        val set = LinkedHashSet<Map<String, Any?>>()
        if (!args.isNullOrEmpty()) {
            // The key comes from the second argument. A non-string value there becomes an empty
            // string, which skipEvent then drops.
            val key = args[1] as? String ?: ""
            set.add(hashMapOf(Pair(KEY, key)))
        }
        return set
    }

    override fun tag() = "system_settings"
}
