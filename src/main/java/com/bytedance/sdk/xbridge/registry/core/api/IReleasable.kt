/*
 * Single-method interface; each implementer defines what release does, and the interface itself
 * sets no call order.
 */
package com.bytedance.sdk.xbridge.registry.core.api

interface IReleasable {
    fun release()
}
