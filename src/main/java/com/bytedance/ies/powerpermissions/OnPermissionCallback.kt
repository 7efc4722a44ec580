/*
 * Receives all results of a request at once; onCanceled does nothing by default.
 */
package com.bytedance.ies.powerpermissions

import com.bytedance.ies.powerpermissions.model.PermissionResult

interface OnPermissionCallback {

    fun onResult(vararg resultList: PermissionResult)

    fun onCanceled() {}

}
