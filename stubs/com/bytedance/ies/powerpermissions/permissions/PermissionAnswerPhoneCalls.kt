// Stand-in for the permission library's android.permission.ANSWER_PHONE_CALLS permission (a runtime permission of newer Android versions).
package com.bytedance.ies.powerpermissions.permissions

class PermissionAnswerPhoneCalls : IPermission {
    override fun permission() = "android.permission.ANSWER_PHONE_CALLS"
}
