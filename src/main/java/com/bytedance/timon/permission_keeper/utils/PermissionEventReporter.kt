/*
 * Builds a JSON payload for one of three permission event kinds (check, dialog request, manager
 * action) and sends it through TMDataCollector.reportAppLog with the matching event name constant.
 * Each payload is filled on the caller's thread, and only the send is deferred to a
 * TMThreadUtils.async task, so callers never wait on reporting.
 */
package com.bytedance.timon.permission_keeper.utils

import com.bytedance.timonbase.report.TMDataCollector
import com.bytedance.timonbase.utils.TMThreadUtils
import org.json.JSONObject

object PermissionEventReporter {

    const val EVENT_PERMISSION_MANAGER = "timon_permission_manager"

    const val EVENT_PERMISSION_REQUEST = "timon_permission_dialog"

    const val EVENT_PERMISSION_CHECK = "timon_permission_check"

    const val TYPE_APP_SCENE = "app_scene"

    const val ACTION_TOGGLE = "toggle"

    const val ACTION_SHOW = "show"

    const val ACTION_GRANTED = "granted"

    const val ACTION_DENIED = "denied"

    const val TYPE_SYSTEM = "system"

    fun reportPermissionCheck(
        apiId: Int,
        permissionName: String,
        systemStatus: Int,
        appStatus: Int,
        sceneId: String,
        token: String,
        currentPage: String
    ) {
        // Every argument is written under a fixed key, so the report always carries all seven
        // fields.
        val data = JSONObject()
        data.put("api_id", apiId)
        data.put("token", token)
        data.put("current_page", currentPage)
        data.put("scene", sceneId)
        data.put("permission", permissionName)
        data.put("permission_status_system", systemStatus)
        data.put("permission_status_app", appStatus)

        // The lambda captures the finished object, and nothing touches it after this point.
        TMThreadUtils.async {
            TMDataCollector.reportAppLog(EVENT_PERMISSION_CHECK, data, true)
        }
    }

    fun reportPermissionManage(
        action: String,
        permission: String,
        sceneId: String,
        toggleSwitchTo: Boolean = false
    ) {
        // The manager event carries no api_id, token or page, only the action, the permission and
        // the scene.
        val data =
            JSONObject().also {
                it.put("action", action)
                it.put("permission", permission)
                it.put("scene", sceneId)
                // The Boolean is stored as 1 or 0; callers that omit it report 0 because the
                // default is false.
                it.put("toggle_switch_to", if (toggleSwitchTo) 1 else 0)
            }
        TMThreadUtils.async {
            TMDataCollector.reportAppLog(EVENT_PERMISSION_MANAGER, data, true)
        }
    }

    fun reportPermissionRequest(
        apiId: Int,
        permissions: Array<out String>?,
        token: String,
        sceneId: String,
        currentPage: String,
        type: String,
        action: String
    ) {
        val data =
            JSONObject().also {
                it.put("api_id", apiId)
                // contentToString joins the array in brackets, so ["a", "b"] becomes "[a, b]". A
                // null array still writes the key, with an empty string.
                it.put("permissions", permissions?.contentToString() ?: "")
                it.put("token", token)
                it.put("current_page", currentPage)
                it.put("scene", sceneId)
                it.put("type", type)
                it.put("action", action)
            }
        TMThreadUtils.async {
            TMDataCollector.reportAppLog(EVENT_PERMISSION_REQUEST, data, true)
        }
    }
}
