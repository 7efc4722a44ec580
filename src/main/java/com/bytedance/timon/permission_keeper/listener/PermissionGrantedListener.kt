package com.bytedance.timon.permission_keeper.listener

/**
 * 权限授予结果回调Listener
 */
interface PermissionGrantedListener {
    /**
     * 权限授予结果回调
     * @param permissions 申请的权限
     * @param grantResults 权限申请结果
     * @param requestCode
     */
    fun onGranted(permissions: Array<out String>, grantResults: IntArray, requestCode: Int)

    /**
     * 判断当前reqeustCode是否与目标requestCode相同
     */
    fun hasSameRequestCode(requestCode: Int): Boolean

    /**
     * 权限请求结束时触发
     */
    fun permissionsRequestHasEnd()
}
