// Stand-in for the permission library's hook for app-wide interceptors, found through the service locator.
package com.bytedance.ies.powerpermissions

interface IGetInterceptor {
    val interceptors: List<Interceptor>?
    val preRequestInterceptors: List<Interceptor>?
}
