/*
 * Lets subclasses work on PermissionResult values built by createPermissionResult from the
 * dispatcher's context; with no dispatcher or no context the subclass is not called and the chain
 * is not advanced here.
 */
package com.bytedance.ies.powerpermissions

import com.bytedance.ies.powerpermissions.model.PermissionResult

abstract class PermissionStatusInterceptor : Interceptor() {

    abstract fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: PermissionResult)


    override fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String) {
        dispatcher?.also {
            it.context?.also { ctx ->
                return@also intercept(
                    it,
                    *(createPermissionResult(ctx, permissions.toList())
                        .toTypedArray())
                )
            }
        }
    }
}
