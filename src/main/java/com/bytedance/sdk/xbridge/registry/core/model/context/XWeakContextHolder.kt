/*
 * Holds the object only weakly, so provideInstance returns null once it is garbage collected or
 * after release clears the reference.
 */
package com.bytedance.sdk.xbridge.registry.core.model.context

import java.lang.ref.WeakReference

class XWeakContextHolder<T>(reference: T?) : IXContextProvider<T> {

    private var ref: WeakReference<T>? = reference?.let { WeakReference(it) }

    override fun provideInstance(): T? {
        return ref?.get()
    }

    override fun release() {
        ref?.clear()
        ref = null
    }
}
