/*
 * Holds one scene's permission entry with a mutable status code.
 */
package com.bytedance.timon.permission_keeper

data class PermissionRecord(val sceneId: String, val sceneTitle: String, val permission: String, @PermissionStatus var status: Int)
