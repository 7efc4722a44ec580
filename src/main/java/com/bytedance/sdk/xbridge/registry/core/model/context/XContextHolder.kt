/*
 * Holds a strong reference until release, after which provideInstance returns null.
 */
package com.bytedance.sdk.xbridge.registry.core.model.context

class XContextHolder<T>(reference: T?) : IXContextProvider<T> {

    private var ref: T? = reference

    override fun provideInstance(): T? {
        return ref
    }

    override fun release() {
        ref = null
    }
}
