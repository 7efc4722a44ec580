/*
 * Records a String first argument as a permission name for its two ids. Here skipEvent drops
 * events for four listed permissions and keeps all others, including events with no recorded
 * permission. fuseParams returns the interface default, false.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context

object PermissionCheckAnalyzer: ApiFineAnalysis {

    private val apis = listOf(
        *arrayOf(
            102607,
            102608,
        )
    )

    override fun tag(): String {
        return "permission_check"
    }

    override fun interestedApiIds(): List<Int> {
        return apis
    }

    override fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>> {
        // Only a String first argument is recorded.
        val permission = params?.firstOrNull() as? String
        return if (permission != null) mutableSetOf(
                mapOf(
                    Pair("extra_parameter_permissions", permission)
                )
        ) else mutableSetOf()
    }

    override fun fuseParams(
        context: Context,
        args: Array<Any>?,
        denyParams: Map<String, Any>
    ): Boolean {
        return super.fuseParams(context, args, denyParams)
    }

    override fun skipEvent(context: Context, covers: Map<String, *>?): Boolean {
        // Null covers or a missing key make the chain null, and the elvis gives false, so the
        // event is kept; e.g. android.permission.INTERNET returns true and is skipped.
        return covers?.get("extra_parameter_permissions")?.let {
            it == "android.permission.READ_PHONE_STATE" ||
                    it == "android.permission.INTERNET" ||
                    it == "android.permission.ACCESS_WIFI_STATE" ||
                    it == "android.permission.ACCESS_NETWORK_STATE"
        } ?: false
    }
}
