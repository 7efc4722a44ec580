// Stand-in for the permission library's result of one permission.
package com.bytedance.ies.powerpermissions.model

data class PermissionResult(val permission: String, val resultType: ResultType) {
    enum class ResultType {
        GRANTED,
        DENIED_PERMANENT,
        THIS_OPERATION_NOT_PERMITTED
    }
}
