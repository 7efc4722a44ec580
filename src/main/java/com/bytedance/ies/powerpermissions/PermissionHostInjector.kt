/*
 * Process-wide switch; when false, PermissionBPEAInterceptor skips its cert check.
 */
package com.bytedance.ies.powerpermissions

object PermissionHostInjector {
    var isExecuteBPEALogic = true

}
