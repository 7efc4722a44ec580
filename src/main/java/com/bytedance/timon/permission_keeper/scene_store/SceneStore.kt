/*
 * Keeps per-scene permission statuses in a multi-process key-value repo under keys of the form
 * "scene+permission". initialData seeds any missing key from the real system permission state and
 * removes keys that the current config no longer produces. checkScenePermission reads a status,
 * first checking the permission's group, and updateScenePermission overwrites a status. Only those
 * two methods are synchronized on the object; initialData is not.
 */
package com.bytedance.timon.permission_keeper.scene_store

import android.content.pm.PackageManager

import com.bytedance.timon.foundation.TimonFoundation
import com.bytedance.timon.permission_keeper.PermissionKeeperIgnore
import com.bytedance.timon.permission_keeper.PermissionStatus
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.utils.PermissionGroup
import com.bytedance.timonbase.TMEnv

object SceneStore {

    private const val SCENE_PREFERENCE_NAME = "scene_preference_name"

    private const val MODE_MULTI_PROCESS = 0x0001

    /**
     * The repo is opened lazily on first use, so TMEnv.application must be set by then.
     */
    private val kevaStore by lazy {
        TimonFoundation.kvStore.getRepo(
            TMEnv.application,
            SCENE_PREFERENCE_NAME,
            MODE_MULTI_PROCESS
        )
    }

    @PermissionStatus
    @Synchronized
    fun checkScenePermission(scene: String, permission: String): Int {
        // Finds the first configured group that contains the permission. The group's last entry
        // serves as the key that stands for the whole group.
        val permissionGroup = PermissionGroup.groups.firstOrNull { permissionList ->
            permissionList.contains(permission)
        }
        // Example: with group [A, B], if "chat+B" holds 0, then checking A in scene chat returns 0
        // without reading "chat+A". Any other stored value for B, or none at all (-1), falls
        // through to the exact key.
        if (permissionGroup != null && kevaStore.getInt("$scene+${permissionGroup.last()}", -1) == 0) {
            return 0
        }
        // A key that has never been stored reads as 0.
        return kevaStore.getInt("$scene+$permission", 0)
    }

    fun initialData(config: PermissionKeeperManager.Config) {

        val permissionStatusCache = mutableMapOf<String, Int>()
        val dataList = mutableListOf<String>()

        config.scenes.forEach { scene ->
            val map = scene.hints
            for ((k, _) in map) {
                val hintKey = "${scene.id}+${k}"
                dataList.add(hintKey)
                // Only missing keys are seeded, so values that already exist, including ones
                // written by updateScenePermission, survive a reload.
                if (!kevaStore.contains(hintKey)) {

                    // The system check runs once per permission across all scenes. The `!!` fails
                    // if the application is not set.
                    val perm = permissionStatusCache[k]?: PermissionKeeperIgnore.checkPermission(TMEnv.application!!, k)
                    permissionStatusCache[k] = perm

                    val success = perm == PackageManager.PERMISSION_GRANTED

                    // A granted permission is stored as 0; anything else is stored as -1.
                    kevaStore.putInt(hintKey, if (success) 0 else -1)
                }
            }
        }


        (kevaStore.all as? Map<String, Int>?)?.keys?.forEach {
            // Removes stale keys. Example: if no configured scene has a hint for CAMERA,
            // "old+CAMERA" is deleted. If `all` is not a map, nothing is removed.
            if (!dataList.contains(it)) {
                kevaStore.remove(it)
            }
        }

    }

    @Synchronized
    fun updateScenePermission(scene: String, permission: String, @PermissionStatus status: Int) {
        // Writes the exact scene+permission key only, not the group's last-entry key that
        // checkScenePermission checks first.
        kevaStore.putInt("$scene+$permission", status)
    }
}
