/*
 * Weakly holds a host and runs provider on it at each provideInstance call; a collected or
 * released host yields null without calling provider.
 */
package com.bytedance.sdk.xbridge.registry.core.model.context

import java.lang.ref.WeakReference

class XWeakHostContextHolder<T, R>(
    host: T?,
    private val provider: (T?) -> R?
) : IXContextProvider<R> {

    private var ref: WeakReference<T>? = WeakReference(host)

    override fun provideInstance(): R? {
        return ref?.get()?.let { provider.invoke(it) }
    }

    override fun release() {
        ref?.clear()
        ref = null
    }
}
