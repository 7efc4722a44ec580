// Stand-in for the permission library's android.permission.ACTIVITY_RECOGNITION permission (a runtime permission of newer Android versions).
package com.bytedance.ies.powerpermissions.permissions

class PermissionActivityRecognition : IPermission {
    override fun permission() = "android.permission.ACTIVITY_RECOGNITION"
}
