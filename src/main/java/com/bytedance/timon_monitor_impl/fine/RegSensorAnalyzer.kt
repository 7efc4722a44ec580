/*
 * Records sensor types found in the arguments of the single watched sensor API id, one map per
 * distinct positive type. Skip and fuse decisions are passed to the ApiFineAnalysis defaults.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context
import android.hardware.Sensor

object RegSensorAnalyzer : ApiFineAnalysis {

    private const val ID_SENSOR_GET_DEFAULT = 100700

    private const val TYPE = "extra_parameter_type"

    private val INTERESTED_APIS = listOf(
        ID_SENSOR_GET_DEFAULT
    )

    override fun skipEvent(context: Context, eventParams: Map<String, *>?): Boolean {
        return super.skipEvent(context, eventParams)
    }

    override fun interestedApiIds() = INTERESTED_APIS

    override fun fuseParams(
        context: Context,
        args: Array<Any>?,
        denyParams: Map<String, Any>
    ): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun extraParametersUnit(args: Array<Any>?): Set<Map<String, *>> {
        val set = LinkedHashSet<Map<String, Any?>>()
        if (args.isNullOrEmpty()) return set

        args.forEach {
            // Any argument that is not a Sensor maps to Integer.MIN_VALUE, so the positive check
            // below drops it along with non-positive sensor types.
            val type = (it as? Sensor)?.type ?: Integer.MIN_VALUE
            if (type > 0) {
                // Repeated types give equal maps and are stored once.
                set.add(hashMapOf(Pair(TYPE, type)))
            }
        }

        return set
    }

    override fun tag() = "reg_sensor"
}
