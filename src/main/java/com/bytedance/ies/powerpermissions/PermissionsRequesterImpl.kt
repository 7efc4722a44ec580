/*
 * Builds one permission request on top of a PowerPermissionsDispatcher. Callers add interceptors
 * and permissions; request then splices in the fragment launcher and the global pre-request
 * interceptors and starts the chain with dispatcher.next. The Activity is held weakly, so a
 * request on a finishing, destroyed or collected Activity ends after tracing without starting the
 * chain.
 */
package com.bytedance.ies.powerpermissions

import android.app.Activity
import com.bytedance.bpea.basics.Cert
import com.bytedance.ies.powerpermissions.interceptor.FragmentLauncherInterceptor
import com.bytedance.ies.powerpermissions.interceptor.GlobalWrapperInterceptor
import java.lang.ref.WeakReference

class PermissionsRequesterImpl internal constructor(private val cert: Cert?) :
    IPermissionsRequester {
    companion object {
        /**
         * Only this factory sets the Activity reference; an instance built by the constructor
         * alone stops in request at the null check.
         */
        fun with(activity: Activity, cert: Cert?): PermissionsRequesterImpl {
            return PermissionsRequesterImpl(cert).apply {
                activityWeakReference = WeakReference(activity)
                dispatcher.bindContext(WeakReference(activity))
            }
        }
    }

    private var activityWeakReference: WeakReference<Activity>? = null
    private val dispatcher = PowerPermissionsDispatcher(cert)
    override fun addInterceptor(interceptor: Interceptor): IPermissionsRequester {
        dispatcher.addInterceptor(interceptor)
        return this
    }

    /**
     * Each call adds its permissions and another PermissionRequestInterceptor; request splices
     * only in front of the first one.
     */
    override fun permission(vararg permissions: String): IPermissionsRequester {
        dispatcher.addPermissions(permissions.toList())
        val permissionRequester = PermissionRequestInterceptor()
        dispatcher.addInterceptor(permissionRequester)
        return this
    }

    override fun request(callback: OnPermissionCallback) {
        traceEvent(0)
        dispatcher.setCallback(callback)

        val weakReference = activityWeakReference
        if (weakReference == null) {
            traceEvent(13)
            return
        }
        val wrapActivity = weakReference.get()
        if (wrapActivity == null || wrapActivity.isFinishing || wrapActivity.isDestroyed || (dispatcher.permissions.isEmpty() && dispatcher.isEmpty)) {
            traceEvent(1)
            return
        }
        // Every insertion uses the same index, so later items land in front of earlier ones.
        // Example: with [G, P], pre-request A then B gives [G, B, A, P], and the launcher then
        // lands first, giving [G, F, B, A, P]. With no PermissionRequestInterceptor, nothing is
        // spliced in.
        val permissionRequesterIndex = dispatcher.interceptors.indexOfFirst { it is PermissionRequestInterceptor }
        if (permissionRequesterIndex >= 0) {
            for (item in PowerPermissions.preRequestInterceptor) {
                val wrapper = GlobalWrapperInterceptor(item)
                wrapper.bindDispatcher(dispatcher)
                dispatcher.interceptors.add(permissionRequesterIndex, wrapper)
            }
            val globalPermissionDelegate = FragmentLauncherInterceptor(wrapActivity, callback)
            globalPermissionDelegate.bindDispatcher(dispatcher)
            dispatcher.interceptors.add(permissionRequesterIndex, globalPermissionDelegate)
        }
        dispatcher.next()
        traceEvent(2)
    }
}
