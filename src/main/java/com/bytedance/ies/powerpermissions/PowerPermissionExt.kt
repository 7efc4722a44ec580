/*
 * Shared helpers: createPermissionResult sorts each requested permission into a result type, and
 * traceEvent forwards numeric trace codes to Watcher under EVENT_TAG.
 */
package com.bytedance.ies.powerpermissions

import android.app.Activity
import android.content.Context
import com.bytedance.ies.powerpermissions.model.PermissionResult
import com.bytedance.ies.watcher.Watcher

const val EVENT_TAG = "power_permission_trace"
const val PERMISSION_FRAGMENT = "PermissionFragment"

internal fun createPermissionResult(
    context: android.content.Context,
    permissions: List<String>
): List<PermissionResult> {
    val result = mutableListOf<PermissionResult>()
    // Checks run in order: granted first, then permanently denied, otherwise not permitted, and
    // the output keeps input order. The cast needs an Activity context whenever a permission is
    // not granted.
    for (permission in permissions) {
        if (PermissionUtil.isGranted(context, permission)) {
            result.add(
                PermissionResult(
                    permission, PermissionResult.ResultType.GRANTED
                )
            )
        } else if (PermissionUtil.isPermissionPermanentDenied(context as Activity, permission)) {
            result.add(
                PermissionResult(
                    permission, PermissionResult.ResultType.DENIED_PERMANENT
                )
            )
        } else {
            result.add(
                PermissionResult(
                    permission, PermissionResult.ResultType.THIS_OPERATION_NOT_PERMITTED
                )
            )
        }

    }
    return result
}

internal inline fun traceEvent(it: Int) {
    Watcher.onEvent(EVENT_TAG, it)
}
