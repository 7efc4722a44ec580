package com.bytedance.timon.permission_keeper.listener

import com.bytedance.timon.permission_keeper.PermissionStatus

/**
 * 权限开启关闭listener
 */
interface ToggleScenePermissionListener {
    /**
     * 更改场景权限
     */
    fun onToggleScenePermission(
        permission: String, sceneId: String,
        sceneTitle: String, @PermissionStatus status: Int
    )
}
