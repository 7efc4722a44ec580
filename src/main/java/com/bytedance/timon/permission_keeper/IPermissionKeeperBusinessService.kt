/*
 * Declares the service contract for keeping permissions per scene. Callers can resolve the current
 * scene, register a dialog factory and toggle listeners, flip a scene's stored grant, read the
 * system grant, and list one record for each scene and permission.
 */
package com.bytedance.timon.permission_keeper

import android.app.Dialog
import android.content.Context

import androidx.annotation.Keep

import com.bytedance.timon.permission_keeper.listener.ToggleScenePermissionListener
import com.bytedance.timonbase.ITMBusinessService
import com.ss.android.ugc.aweme.framework.services.annotation.SPI

@Keep
@SPI
interface IPermissionKeeperBusinessService : ITMBusinessService {

    /**
     * The token defaults to an empty string. The implementation returns an empty string when no
     * scene is resolved.
     */
    fun getCurrentScene(token: String = ""): String

    /**
     * 权限保持service是否开启
     */
    fun isEnable(): Boolean

    /**
     * 暴露给其他业务注册自己的权限弹框
     */
    fun registerPermissionDialogGenerator(generator: (Context, String, Array<out String>, String, OnPermissionRequestListener) -> Dialog)

    /**
     * 注册场景权限开关变化的监听
     */
    fun registerToggleScenePermissionListener(listener: ToggleScenePermissionListener)

    fun toggleScenePermission(
        scene: String,
        permission: String,
        isGranted: Boolean
    )

    /**
     * Returns a PackageManager permission constant.
     */
    fun checkSystemPermission(permission: String): Int

    /**
     * Differs from getScenePermissionRecords: in the implementation, a stored value survives only
     * if it matches the system grant.
     */
    fun getPermissionStatus(): List<PermissionRecord>

    fun getScenePermissionRecords(): List<PermissionRecord>

    /**
     * 设置使用SDK的页面
     */
    fun setCustomPageGetter(pageGetter: () -> String)
}
