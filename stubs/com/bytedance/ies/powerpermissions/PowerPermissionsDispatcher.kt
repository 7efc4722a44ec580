// Stand-in for the permission library's dispatcher: runs one permission request's interceptor chain in order
// (next() hands on to the following interceptor) over the permissions asked for.
package com.bytedance.ies.powerpermissions

import android.app.Activity
import com.bytedance.bpea.basics.Cert
import java.lang.ref.WeakReference

class PowerPermissionsDispatcher(val cert: Cert?) {
    val permissions: MutableList<String> = mutableListOf()
    val interceptors: MutableList<Interceptor> = mutableListOf()
    var requester: IRequester? = null
    var callback: OnPermissionCallback? = null
        private set
    private var contextRef: WeakReference<Activity>? = null
    private var index = 0

    val context: Activity? get() = contextRef?.get()

    val isEmpty: Boolean get() = interceptors.isEmpty()

    fun bindContext(context: WeakReference<Activity>) {
        contextRef = context
    }

    fun setCallback(callback: OnPermissionCallback) {
        this.callback = callback
    }

    /** Adds permissions not asked for yet; with [similar] they come from a certificate's config. */
    fun addPermissions(list: List<String>, similar: Boolean = false) {
        list.forEach { if (it !in permissions) permissions.add(it) }
    }

    fun addInterceptor(interceptor: Interceptor) {
        interceptor.bindDispatcher(this)
        interceptors.add(interceptor)
    }

    /** Runs the next interceptor; after the last one the request is complete. */
    fun next() {
        if (index < interceptors.size) {
            val interceptor = interceptors[index++]
            interceptor.bindDispatcher(this)
            interceptor.run()
        } else {
            requester?.onRequestCompete()
        }
    }

    fun cancel() {
        index = interceptors.size
        requester?.cancelRequest()
        callback?.onCanceled()
    }
}
