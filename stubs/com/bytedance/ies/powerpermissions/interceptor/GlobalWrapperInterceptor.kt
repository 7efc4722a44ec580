// Stand-in for the permission library's wrapper that runs an app-wide interceptor inside one request's chain.
package com.bytedance.ies.powerpermissions.interceptor

import com.bytedance.ies.powerpermissions.Interceptor
import com.bytedance.ies.powerpermissions.PowerPermissionsDispatcher

class GlobalWrapperInterceptor(private val inner: Interceptor) : Interceptor() {
    override fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String) {
        if (dispatcher != null) inner.bindDispatcher(dispatcher)
        inner.intercept(dispatcher, *permissions)
    }
}
