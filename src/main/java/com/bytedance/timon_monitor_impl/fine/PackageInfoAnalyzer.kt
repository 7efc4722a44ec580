/*
 * Records a String first argument as a package name for its two ids and keeps only events about a
 * package other than the app's own. fuseParams does no downgrade and returns the interface
 * default, false.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context

object PackageInfoAnalyzer: ApiFineAnalysis {
    private const val ID_GET_PACKAGE_INFO = 101312
    private const val ID_GET_APPLICATION_INFO = 101313

    private val INTERESTED_APIS = listOf(
        ID_GET_PACKAGE_INFO,
        ID_GET_APPLICATION_INFO
    )

    private const val PACKAGE = "extra_parameter_package_name"

    override fun tag(): String {
        return "package_info"
    }

    override fun interestedApiIds(): List<Int> {
        return INTERESTED_APIS
    }

    override fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>> {
        val unit = mutableSetOf<Map<String, *>>()
        if (params.isNullOrEmpty()) {
            return unit
        }
        // An empty string is still recorded here; only null or non-String arguments are dropped,
        // and skipEvent later skips the empty name.
        val packageName = params[0] as? String
        packageName?.apply {
            val element = mutableMapOf(
                Pair(PACKAGE, packageName)
            )
            unit.add(element)
        }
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
        // Null covers, a missing key or a non-String value give null, which is skipped like an
        // empty name.
        val packageName = covers?.get(PACKAGE) as? String
        if (packageName.isNullOrEmpty() || packageName == context.packageName) {
            return true
        }
        // A foreign package, e.g. a.b when the context's package is c.d, reaches the default false
        // and the event is kept.
        return super.skipEvent(context, covers)
    }
}
