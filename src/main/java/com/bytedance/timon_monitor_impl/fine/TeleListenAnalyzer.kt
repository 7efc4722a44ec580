/*
 * Records the events value passed to the watched listen API id as a single record. Skip and fuse
 * decisions come from the ApiFineAnalysis defaults.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context

object TeleListenAnalyzer : ApiFineAnalysis {

    private const val PARAMETER_EVENTS = "extra_parameter_events"

    private const val ID_TELEPHONY_MANAGER_LISTEN = 100913

    private val INTERESTED_APIS = listOf(ID_TELEPHONY_MANAGER_LISTEN)

    override fun skipEvent(context: Context, eventParams: Map<String, *>?): Boolean {
        return super.skipEvent(context, eventParams)
    }

    override fun interestedApiIds(): List<Int> {
        return INTERESTED_APIS
    }

    override fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun extraParametersUnit(args: Array<Any>?): Set<Map<String, *>> {
        val set = LinkedHashSet<Map<String, Any?>>()
        // The events value is the second argument, so at least two arguments are required. The
        // isNullOrEmpty call handles a null array before its size is read.
        if (!args.isNullOrEmpty() && args.size >= 2) {
            // A second argument that is not an Int, including null, yields an empty set.
            val arg1 = args[1] as? Int
            arg1?.apply {
                set.add(hashMapOf(Pair(PARAMETER_EVENTS, arg1)))
            }
        }
        return set
    }

    override fun tag() = "tele_listen"
}
