/*
 * Public entry point: with builds a requester for an Activity, with or without a Cert, and
 * forwards every call to PermissionsRequesterImpl. Process-wide lists hold global interceptors,
 * which are wrapped and added to each new requester, and pre-request interceptors, which
 * PermissionsRequesterImpl reads when request runs. Both lists are filled from an IGetInterceptor
 * service on the first with call and can also be extended directly.
 */
package com.bytedance.ies.powerpermissions

import android.app.Activity
import com.bytedance.bpea.basics.Cert
import com.bytedance.ies.powerpermissions.interceptor.GlobalWrapperInterceptor
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.LinkedList

class PowerPermissions private constructor(activity: Activity, cert: Cert?) : IPermissionsRequester {
    private var requesterImpl: PermissionsRequesterImpl = PermissionsRequesterImpl.with(activity, cert)

    companion object {
        // Read only when a requester is created, so entries added later reach only requesters
        // created afterwards.
        private var global = LinkedList<Interceptor>()
        private var alreadyInject = false
        // Read when request runs, so an entry added after with but before request still applies.
        internal var preRequestInterceptor = LinkedList<Interceptor>()

        @JvmStatic
        fun addGlobalInterceptor(interceptor: Interceptor) {
            global.add(interceptor)
        }

        fun addPreRequestPermissionInterceptor(interceptor: Interceptor) {
            preRequestInterceptor.add(interceptor)
        }

        // Double-checked under the companion lock so the service is queried once; alreadyInject
        // becomes true even when the service or its lists are null, so there is no later retry.
        fun tryInjectInterceptor() {
            if (!alreadyInject) {
                synchronized(this) {
                    if (!alreadyInject) {
                        ServiceManager.get().getService(IGetInterceptor::class.java)?.let {
                            it.interceptors?.forEach { intercept ->
                                addGlobalInterceptor(intercept)
                            }
                            it.preRequestInterceptors?.forEach { intercept ->
                                addPreRequestPermissionInterceptor(intercept)
                            }
                        }
                        alreadyInject = true
                    }
                }
            }
        }

        /**
         * 带 Cert 的请求；不需要 Cert 时请使用带一个参数的 with 方法
         */
        @JvmStatic
        fun with(activity: Activity, cert: Cert): IPermissionsRequester {
            tryInjectInterceptor()
            // Global interceptors are added here, before any that the caller adds through the
            // returned requester.
            return PowerPermissions(activity, cert).apply {
                global.forEach {
                    this.addInterceptor(GlobalWrapperInterceptor(it))
                }
            }

        }

        @JvmStatic
        fun with(activity: Activity): IPermissionsRequester {
            tryInjectInterceptor()
            return PowerPermissions(activity, null).apply {
                global.forEach {
                    this.addInterceptor(GlobalWrapperInterceptor(it))
                }
            }

        }
    }


    override fun addInterceptor(interceptor: Interceptor): IPermissionsRequester {
        return requesterImpl.addInterceptor(interceptor)
    }

    override fun permission(vararg permissions: String): IPermissionsRequester {
        return requesterImpl.permission(*permissions)
    }


    override fun request(callback: OnPermissionCallback) {
        requesterImpl.request(callback)
    }
}
