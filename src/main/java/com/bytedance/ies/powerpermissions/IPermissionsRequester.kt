/*
 * Builder-style entry point: add permissions and interceptors, then start with a callback.
 */
package com.bytedance.ies.powerpermissions

interface IPermissionsRequester {

    fun permission(vararg permission: String): IPermissionsRequester

    fun addInterceptor(interceptor: Interceptor): IPermissionsRequester

    fun request(callback: OnPermissionCallback)

}
