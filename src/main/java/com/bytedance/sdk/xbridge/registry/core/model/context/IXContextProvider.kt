/*
 * Lets callers fetch a held object later and release it when done.
 */
package com.bytedance.sdk.xbridge.registry.core.model.context

import com.bytedance.sdk.xbridge.registry.core.api.IReleasable

interface IXContextProvider<T> : IReleasable {
    fun provideInstance(): T?
}
