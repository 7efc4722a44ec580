/*
 * Turns an Intent first argument into one map of package, class and action, and keeps only events
 * aimed at a package other than the app's own. skipEvent reads the package key that
 * extraParametersUnit writes. fuseParams reads the package and class keys from denyParams and
 * answers the caller's ServiceConnection with a disconnect.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.text.TextUtils

object BindServiceAnalyzer: ApiFineAnalysis {

    private const val ID_BIND_SERVICE = 101401

    private val INTERESTED_APIS = listOf(ID_BIND_SERVICE)

    private const val PACKAGE_NAME = "extra_parameter_package_name"
    private const val CLASS_NAME = "extra_parameter_class_name"
    private const val ACTION = "extra_parameter_action"

    override fun tag(): String {
        return "bind_service"
    }

    override fun interestedApiIds(): List<Int> {
        return INTERESTED_APIS;
    }

    override fun extraParametersUnit(params: Array<Any>?): Set<Map<String, *>> {
        val unit = mutableSetOf<Map<String, *>>()

        if (params.isNullOrEmpty()) {
            return unit;
        }

        // A first argument that is not an Intent yields an empty set.
        val intent = params[0] as? Intent ?: return unit;
        // An explicit package wins over the component's package; e.g. package null with component
        // a.b/a.b.S gives a.b.
        var packageName = intent.`package`
        if (packageName == null) {
            packageName = intent.component?.packageName
        }

        if (TextUtils.isEmpty(packageName)) {
            return unit
        }

        // A missing class or action becomes an empty string, so every map built here has all three
        // keys.
        val className = intent.component?.className ?: ""
        val action = intent.action ?: ""

        val element = mutableMapOf(
            Pair(PACKAGE_NAME, packageName),
            Pair(CLASS_NAME, className),
            Pair(ACTION, action)
        )
        unit.add(element)
        return unit
    }

    override fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        // With no arguments there is nothing to notify, yet true is still returned.
        if (args.isNullOrEmpty()) {
            return true
        }
        val packageName = denyParams[PACKAGE_NAME]
        val className = denyParams[CLASS_NAME]
        // A ComponentName is built only when both deny values are strings; otherwise nothing is
        // notified, and every branch returns true.
        if (packageName is String && className is String) {
            // 通知调用方的连接已断开，代替真正的绑定
            val connection = args.firstOrNull { it is ServiceConnection } as? ServiceConnection
            connection?.onServiceDisconnected(ComponentName(packageName, className))
            return true
        }
        return true
    }

    override fun skipEvent(context: Context, covers: Map<String, *>?): Boolean {
        // A missing or non-String package skips the event.
        val packageName =
            covers?.get(PACKAGE_NAME) as? String ?: return true
        if (packageName.isNullOrEmpty() || packageName == context.packageName) {
            return true
        }
        // Other apps' packages reach the default, which returns false, so the event is kept.
        return super.skipEvent(context, covers)
    }

}
