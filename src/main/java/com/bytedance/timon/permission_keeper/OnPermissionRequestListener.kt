package com.bytedance.timon.permission_keeper

/**
 * 接受权限保持授权结果
 */
public interface OnPermissionRequestListener {

    /**
     * 权限授权成功回调
     */
    public fun onGranted()

    /**
     * 权限授权失败回调
     */
    public fun onDenied()
}
