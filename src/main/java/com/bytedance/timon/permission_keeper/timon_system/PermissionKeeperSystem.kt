/*
 * Timon pipeline system that takes over runtime permission requests made through an Activity or an
 * android.app.Fragment while the hint switch is on. For these two events it reads the permission
 * array and request code from the call parameters. If PermissionKeeperUtil reports a hint for
 * those permissions, it passes the request to PermissionRequester, sets an ApiCallResult and an
 * InterceptIgnoreMark on the entity, and returns false. A PermissionIgnore cert token also returns
 * false, but without setting any component. In every other case, including a thrown exception,
 * preInvoke returns true, and postInvoke always returns true.
 */
package com.bytedance.timon.permission_keeper.timon_system

import android.app.Activity
import android.app.Fragment

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.permissionscontainer.PermissionRequester
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.InterceptIgnoreMark

class PermissionKeeperSystem : TimonSystem {
    companion object {
        const val NAME = "ScenePermissionSystem"
        const val REQUEST_CODE_KEY = "request_code"
        const val PERMISSIONS_KEY = "extra_parameter_permissions"
    }


    override fun name() = NAME

    override fun preInvoke(entity: TimonEntity): Boolean {
        // When the switch is off, the method returns true without reading the entity at all.
        if (!PermissionKeeperManager.permissionHintSwitch) { // 判断是否打开权限弹框功能
            return true
        }

        try {
            // Reads the component under the entity's read lock; if there is no PrivacyEvent, the
            // method returns true.
            val privacyEvent = entity.withReadLock {
                getComponent(PrivacyEvent::class)
            } ?: return true

            val certToken = privacyEvent.bpeaInfo?.certToken
            // Returns false before any event id is examined and without assigning a result, for
            // both request events.
            if (certToken == "PermissionIgnore") {
                // 如果certToken == "PermissionIgnore", return false 不给隐私治理继续注入了，即这些api不会被拦截
                return false
            }

            when (privacyEvent.eventId) {
                // permission request from an Activity
                102600 -> {
                    val apiCallInfo =
                        entity.withReadLock { getComponent(ApiCallInfo::class) }
                    // Only an Activity receiver is handled here; any other receiver, or a missing
                    // ApiCallInfo, goes to the else branch.
                    when (val thisOrClass = apiCallInfo?.thisOrClass) {
                        is Activity -> {
                            var permissions: List<String> = ArrayList()
                            // These defaults remain when there are fewer than two parameters or
                            // the first cast fails.
                            var requestCode = -1000000
                            try {
                                val parameters = apiCallInfo?.parameters
                                if (parameters != null && parameters.size > 1) {
                                    // If the array cast succeeds but the Int cast throws, the
                                    // permissions are kept while requestCode stays -1000000.
                                    permissions = (parameters[0] as Array<String>).toList()
                                    requestCode = parameters[1] as Int
                                }
                            } catch (t: Throwable) {
                                // keep what could be read so far
                            }

                            // When the parameters could not be read, this is an empty array, and
                            // that is what permissionsHaveHint receives.
                            val filterPermissionArray = permissions.toTypedArray()

                            if (PermissionKeeperUtil.permissionsHaveHint(filterPermissionArray)) {
                                // Example log for CAMERA and RECORD_AUDIO:
                                // "102600,startRequestPermission,CAMERA,RECORD_AUDIO," with a
                                // trailing comma.
                                var message = "102600,startRequestPermission,"
                                filterPermissionArray.forEach {
                                    message += "$it,"
                                }
                                PermissionKeeperUtil.i(message, null)
                                // The cert token and event id are passed along with the Activity,
                                // so the requester gets the same context the pipeline saw.
                                PermissionRequester().requestPermission(
                                    filterPermissionArray,
                                    requestCode,
                                    certToken,
                                    thisOrClass,
                                    privacyEvent.eventId
                                )

                                // 如果成功弹出了权限请求框，就不会去申请真实权限了
                                entity.assignComponent(ApiCallResult(true, null))
                                // Both components are set before returning false, so the entity
                                // carries a successful result and the ignore mark.
                                entity.assignComponent(InterceptIgnoreMark())
                                return false
                            } else {
                                var message = "permissions don't have hint,permission : "
                                filterPermissionArray.forEach {
                                    message += "$it,"
                                }
                                // No component is set on this path, and it ends at the final
                                // return true.
                                PermissionKeeperUtil.i(message, null)
                            }
                        }
                        else -> {
                            // for none activity , do nothing!
                        }
                    }
                }
                // permission request from a Fragment
                102601 -> {
                    val apiCallInfo =
                        entity.withReadLock { getComponent(ApiCallInfo::class) }
                    // Only android.app.Fragment matches this check, as that is the type imported
                    // here; other Fragment classes go to the else branch.
                    when (val thisOrClass = apiCallInfo?.thisOrClass) {
                        is Fragment -> {
                            var permissions: List<String> = ArrayList()
                            // Same defaults and read rules as the Activity branch, but taken from
                            // the Fragment call's parameters.
                            var requestCode = -1000000
                            try {
                                val parameters = apiCallInfo?.parameters
                                if (parameters != null && parameters.size > 1) {
                                    permissions = (parameters[0] as Array<String>).toList()
                                    requestCode = parameters[1] as Int
                                }
                            } catch (t: Throwable) {
                                // keep what could be read so far
                            }

                            val filterPermissionArray = permissions.toTypedArray()

                            if (PermissionKeeperUtil.permissionsHaveHint(filterPermissionArray)) {
                                var message = "102601,startRequestPermission,"
                                filterPermissionArray.forEach {
                                    message += "$it,"
                                }
                                PermissionKeeperUtil.i(message, null)
                                // Passes the Fragment as the receiver with this event id.
                                PermissionRequester().requestPermission(
                                    filterPermissionArray,
                                    requestCode,
                                    certToken,
                                    thisOrClass,
                                    privacyEvent.eventId
                                )

                                // 如果成功弹出了权限请求框，就不会去申请真实权限了
                                entity.assignComponent(ApiCallResult(true, null))
                                entity.assignComponent(InterceptIgnoreMark())
                                // Mirrors the Activity branch: result and mark are assigned, then
                                // false is returned.
                                return false
                            } else {
                                var message = "permissions don't have hint,permission : "
                                filterPermissionArray.forEach {
                                    message += "$it,"
                                }
                                // A Fragment request without a hint is only logged and reaches the
                                // final return true.
                                PermissionKeeperUtil.i(message, null)
                            }
                        }
                        else -> {
                            // for none fragment , do nothing!
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Reached for any other event id, a receiver that does not match, permissions with no
        // hint, or an exception caught above.
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        return true
    }
}
