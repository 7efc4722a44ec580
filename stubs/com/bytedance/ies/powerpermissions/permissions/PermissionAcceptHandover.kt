// Stand-in for the permission library's android.permission.ACCEPT_HANDOVER permission (a runtime permission of newer Android versions).
package com.bytedance.ies.powerpermissions.permissions

class PermissionAcceptHandover : IPermission {
    override fun permission() = "android.permission.ACCEPT_HANDOVER"
}
