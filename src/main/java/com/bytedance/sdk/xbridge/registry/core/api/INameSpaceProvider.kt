package com.bytedance.sdk.xbridge.registry.core.api

/**
 * Supplies the namespace string of the container, such as for per-namespace storage.
 */
interface INameSpaceProvider {

    /**
     * Get the namespace for the container.
     */
    fun getNameSpace(): String
}
