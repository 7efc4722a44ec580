/*
 * Runs a permission request as a linked list of nodes, where each node asks for one group of
 * permissions through the hosting RequestPermissionActivity. startRequestPermission picks the
 * user-facing step: a scene dialog, an explanatory popup, or straight to the system prompt.
 * onGranted stores the results and then either starts the next node or hands the collected results
 * back to the activity. Results gather only in the lists this node was built with, so nodes built
 * with the same list instances pool their results.
 */
package com.bytedance.timon.permission_keeper.permissionscontainer

import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.bytedance.timon.permission_keeper.activity.RequestPermissionActivity
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.scene_store.SceneStore
import com.bytedance.timon.permission_keeper.utils.PermissionEventReporter
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.bytedance.timonbase.TMLogger

import java.util.Arrays

class PermissionChain(
    private val activity: RequestPermissionActivity,
    private val permission: Array<String>,
    private val requestCode: Int,
    private val proceedPermissions: MutableList<String> = arrayListOf(),
    private val proceedPermissionResults: MutableList<Int> = arrayListOf()
) {
    /**
     * Null marks the last node, and onGranted then ends the whole request instead of moving on.
     */
    var nextChain: PermissionChain? = null

    @RequiresApi(Build.VERSION_CODES.M)
    fun onGranted(permission: Array<out String>, grantResult: IntArray, scene: String): PermissionChain? {
        // Indexes grantResult by the same position as permission, so grantResult must be at least
        // as long as the permission array.
        permission.forEachIndexed { index, _ ->
            proceedPermissions.add(permission[index])
            proceedPermissionResults.add(grantResult[index])
            // An empty scene skips the per-scene store update for every entry.
            if (scene.isNotEmpty()) {
                activity.updateScenePermission(scene, permission[index], grantResult[index])
            }
        }
        // Only the last node reports to the activity, with everything held in its lists, for
        // example two permissions with their two results.
        if (nextChain == null) {
            activity.endRequestPermission(
                requestCode,
                proceedPermissions.toTypedArray(),
                proceedPermissionResults.toIntArray()
            )
        } else {
            nextChain?.startRequestPermission(scene)
        }
        // Returned so the caller can move its current pointer to the node that is now running.
        return nextChain
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun startRequestPermission(scene: String) {
        // The system-level grant is checked first, and scene grants are only looked at once every
        // permission in the group is held.
        var allPermissionGranted = permission.all {
            activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }
        if (allPermissionGranted) {
            // With no scene there is nothing more to confirm, so the request goes straight
            // through.
            val allScenePermissionGranted = if (scene.isNotEmpty()) {
                permission.all {
                    SceneStore.checkScenePermission(scene, it) == PackageManager.PERMISSION_GRANTED
                }
            } else {
                true
            }
            if (!allScenePermissionGranted) {
                TMLogger.i("permission_keeper_log", "needShowSceneDialog,${Arrays.toString(permission)}")
                // The scene dialog takes the place of the system request in this branch, so
                // requestPermissions is not called here.
                activity.showSceneDialog(requestCode, permission, scene)
            } else {
                activity.requestPermissions(permission, requestCode)
            }
        } else {
            // When the manager flag is set, the hint popup for the first permission is shown every
            // time, whatever the denial history.
            if (PermissionKeeperManager.alwaysShowPermissionHint) {
                TMLogger.i("permission_keeper_log", "alwaysNeedShowPopupWindow,${permission[0]}")
                activity.showPopupWindow(permission[0], scene)
            } else {
                // Without the flag, the popup shows if the first permission has never been denied
                // or if a rationale is due for the group.
                if (!PermissionKeeperUtil.hasDeniedPermission(
                        activity, permission[0]
                    ) || PermissionKeeperUtil.shouldShowRequestPermissionRationale(
                        activity, permission
                    )
                ) {
                    TMLogger.i("permission_keeper_log", "needShowPopupWindow,${permission[0]}")
                    activity.showPopupWindow(permission[0], scene)
                }
            }
            PermissionEventReporter.reportPermissionRequest(
                activity.apiId,
                permission,
                activity.requestToken,
                scene,
                activity.appCurrentPage,
                "system",
                "show"
            )
            // The system request is always made on this path, whether or not a popup was shown.
            activity.requestPermissions(permission, requestCode)
        }
    }
}
