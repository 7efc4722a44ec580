/*
 * Base step of a permission chain: a dispatcher is bound first, then run hands it and its
 * permissions to intercept.
 */
package com.bytedance.ies.powerpermissions

abstract class Interceptor {

    private var mDispatcher: PowerPermissionsDispatcher? = null

    internal fun bindDispatcher(dispatcher: PowerPermissionsDispatcher) {
        mDispatcher = dispatcher
    }

    abstract fun intercept(dispatcher: PowerPermissionsDispatcher?, vararg permissions: String)

    /**
     * Passes an empty array when no dispatcher is bound.
     */
    internal fun run() {
        intercept(
            mDispatcher, *(mDispatcher?.permissions?.toTypedArray() ?: emptyArray())
        )
    }

}
