/*
 * Watches two permission-request API ids and turns the requested permissions into one record per
 * permission, each paired with its request code. It can also blank out a denied permission in the
 * live argument array. Both fuseParams and extraParametersUnit read args[0] as the permissions
 * array, and extraParametersUnit also reads args[1] as the request code.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context
import android.text.TextUtils

object PermissionRequestAnalyzer : ApiFineAnalysis {

    private const val ID_REQUEST_PERMISSIONS = 102600
    private const val ID_FRAGMENT_REQUEST_PERMISSIONS = 102601

    const val PERMISSIONS = "extra_parameter_permissions"
    const val REQUEST_CODE = "request_code"

    private val INTERESTED_APIS = listOf(
            ID_REQUEST_PERMISSIONS,
            ID_FRAGMENT_REQUEST_PERMISSIONS
    )

    override fun skipEvent(context: Context, eventParams: Map<String, *>?): Boolean {
        return super.skipEvent(context, eventParams)
    }

    override fun interestedApiIds() = INTERESTED_APIS

    override fun fuseParams(context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        val permission = denyParams[PERMISSIONS] as? String
        var hasFuse = false
        if (!args.isNullOrEmpty()) {
            // The array is edited in place, so the caller's own permissions array loses the denied
            // entry. The entry is replaced with an empty string rather than removed, which keeps
            // the array's length and indexes.
            val permissions = args[0] as? Array<String>
            if (permissions != null) {
                permissions.forEachIndexed { index, item ->
                    if (!TextUtils.isEmpty(permission) && item == permission) {
                        permissions[index] = ""
                        hasFuse = true
                    }
                }
            }

        }
        return hasFuse
    }

    /**
     * 数据去重
     */
    override fun extraParametersUnit(args: Array<Any>?): Set<Map<String, *>> {
        val set = LinkedHashSet<Map<String, Any?>>()
        // At least two arguments are needed because args[1] supplies the request code; with fewer,
        // an empty set is returned.
        if (args.isNullOrEmpty() || args.size <= 1) {
            return set
        }
        val permissions: Any? = args[0]
        val requestCode: Any? = args[1]
        if (permissions != null && permissions is Array<*> && permissions.isNotEmpty()) {
            // Non-string entries are dropped. The same permission repeated with the same code
            // gives equal maps, which the LinkedHashSet stores once while keeping first-seen
            // order.
            permissions.forEach {
                (it as? String)?.let {
                    value -> set.add(hashMapOf(Pair(PERMISSIONS, value), Pair(REQUEST_CODE, requestCode)))
                }
            }
        }
        return set
    }

    override fun tag() = "permission_request"
}
