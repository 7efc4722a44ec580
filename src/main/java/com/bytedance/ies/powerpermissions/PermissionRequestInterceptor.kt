/*
 * Chain step that hands the permissions to the dispatcher's requester to start the actual system
 * request.
 */
package com.bytedance.ies.powerpermissions

open class PermissionRequestInterceptor : Interceptor() {

    override fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String) {
        dispatcher?.also {
            it.requester?.requestPermissions(permissions.toList())
        }
    }
}
