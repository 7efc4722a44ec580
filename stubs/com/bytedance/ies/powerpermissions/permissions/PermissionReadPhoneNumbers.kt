// Stand-in for the permission library's android.permission.READ_PHONE_NUMBERS permission (a runtime permission of newer Android versions).
package com.bytedance.ies.powerpermissions.permissions

class PermissionReadPhoneNumbers : IPermission {
    override fun permission() = "android.permission.READ_PHONE_NUMBERS"
}
