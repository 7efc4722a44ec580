// Stand-in for the permission library's location permissions of newer Android versions (background, media location).
package com.bytedance.ies.powerpermissions.permissions

class PermissionAccessLocation(private val name: String) : IPermission {
    override fun permission() = name
}
