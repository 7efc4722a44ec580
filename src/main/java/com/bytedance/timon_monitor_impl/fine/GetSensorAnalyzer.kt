/*
 * Records a positive Int first argument as a type for its two ids. No event is skipped and no call
 * is downgraded, since both overrides defer to interface defaults that return false.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context

object GetSensorAnalyzer: ApiFineAnalysis {

    private const val ID_SENSOR_GET_LIST = 100702
    private const val ID_SENSOR_GET_DEFAULT = 100703

    private val INTERESTED_APIS = listOf(
        ID_SENSOR_GET_DEFAULT,
        ID_SENSOR_GET_LIST
    )

    private const val TYPE = "extra_parameter_type"


    override fun tag() = "get_sensor"

    override fun interestedApiIds(): List<Int> {
        return INTERESTED_APIS
    }

    override fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>> {
        val unit = mutableSetOf<Map<String, *>>()
        if (params.isNullOrEmpty()) {
            return unit
        }
        // A non-Int argument becomes Int.MIN_VALUE, so the check below drops it along with zero
        // and negative values; e.g. 1 is recorded, while 0 or -1 gives an empty set.
        val value = params[0] as? Int ?: Int.MIN_VALUE
        if (value <= 0) {
            return unit
        }
        val element = mutableMapOf(
            Pair(TYPE, value)
        )
        unit.add(element)
        return unit
    }

    override fun fuseParams(
        context: Context,
        args: Array<Any>?,
        denyParams: Map<String, Any>
    ): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun skipEvent(context: Context, covers: Map<String, *>?): Boolean {
        // Events are kept even when covers is null or empty.
        return super.skipEvent(context, covers)
    }
}
