/*
 * Implements the permission-keeping service by delegating to the manager, the scene store and the
 * permission groups. Configuration lives in PermissionKeeperManager.configs, which is filled
 * during lifecycle init. Before that, isEnable is false and both record lists are empty. Toggling
 * writes to SceneStore for a whole permission group at a time. The two record getters read
 * SceneStore back for every scene hint in the config.
 */
package com.bytedance.timon.permission_keeper

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager

import androidx.annotation.Keep

import com.bytedance.timon.permission_keeper.listener.ToggleScenePermissionListener
import com.bytedance.timon.permission_keeper.manager.PermissionKeeperManager
import com.bytedance.timon.permission_keeper.scene_store.SceneStore
import com.bytedance.timon.permission_keeper.utils.PermissionGroup
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.bytedance.timonbase.TMEnv
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@Keep
@ServiceImpl(service = [IPermissionKeeperBusinessService::class])
class PermissionKeeperBusinessService : IPermissionKeeperBusinessService {
    override fun businessName(): String = "timon_permission_keeper"

    override fun getCurrentScene(token: String) = PermissionKeeperUtil.getCertScene(token).orEmpty()

    /**
     * Both flags must be true. Null configs yields false.
     */
    override fun isEnable() = PermissionKeeperManager.configs?.enable == true && PermissionKeeperManager.configs?.sceneEnable == true

    override fun registerPermissionDialogGenerator(generator: (Context, String, Array<out String>, String, OnPermissionRequestListener) -> Dialog) {
        PermissionKeeperManager.sceneDialogGenerator = generator
    }

    override fun registerToggleScenePermissionListener(listener: ToggleScenePermissionListener) {
        PermissionKeeperManager.registerToggleScenePermissionListener(listener)
    }

    override fun toggleScenePermission(scene: String, permission: String, isGranted: Boolean) {
        // Takes the first group that contains the permission. If no group matches, only the
        // permission itself is updated. For example, if a group holds A and B, toggling A writes
        // the same status for both A and B under the scene.
        PermissionGroup.groups.find {
            it.contains(permission)
        }.orEmpty().let {
            (it.ifEmpty {
                listOf(permission)
            }).forEach {
                SceneStore.updateScenePermission(
                    scene,
                    it,
                    if (isGranted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                )
            }
        }
    }

    override fun checkSystemPermission(permission: String): Int {
        // Without an application context, the permission is reported as denied rather than
        // checked.
        return if (TMEnv.application == null) {
            PackageManager.PERMISSION_DENIED
        } else {
            PermissionKeeperIgnore.checkPermission(TMEnv.application!!, permission)
        }
    }

    override fun getPermissionStatus(): List<PermissionRecord> {
        // The map key is the scene id concatenated with the permission. A repeated scene and hint
        // pair overwrites the earlier entry, so each pair appears at most once in the list.
        return mutableMapOf<String, PermissionRecord>().apply {
            PermissionKeeperManager.configs?.scenes?.forEach { scene ->
                scene.hints.forEach perm@{
                    SceneStore.checkScenePermission(scene.id, it.key).run {
                        // The stored status is kept only when it equals the live system status.
                        // Stored GRANTED with system DENIED gives DENIED. Stored DENIED with
                        // system GRANTED also gives DENIED.
                        this@apply[scene.id + it.key] = PermissionRecord(scene.id, scene.title, it.key, if (this == checkSystemPermission(it.key)) this else PackageManager.PERMISSION_DENIED)
                    }
                }
            }
        }.values.toList()
    }

    override fun getScenePermissionRecords(): List<PermissionRecord> {
        return mutableMapOf<String, PermissionRecord>().apply {
            PermissionKeeperManager.configs?.scenes?.forEach { scene ->
                scene.hints.forEach perm@{
                    // Returns the raw stored scene status, with no system check.
                    this@apply[scene.id + it.key] = PermissionRecord(scene.id, scene.title, it.key, SceneStore.checkScenePermission(scene.id, it.key))
                }
            }
        }.values.toList()
    }

    override fun setCustomPageGetter(pageGetter: () -> String) {
        PermissionKeeperManager.pageGetter = pageGetter
    }
}
