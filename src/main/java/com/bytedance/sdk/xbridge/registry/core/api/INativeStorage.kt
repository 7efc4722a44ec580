package com.bytedance.sdk.xbridge.registry.core.api

/**
 * Bridge storage interface, provides local storage capabilities.
 */
interface INativeStorage {
    /**
     * Get the storage information of the container.
     */
    fun getStorageInfo(): Set<String>

    /**
     * Get a storage item from the container.
     */
    fun getStorageItem(key: String): Any?

    /**
     * Remove a storage item from the container.
     */
    fun removeStorageItem(key: String): Boolean

    /**
     * Set a storage item to the container.
     */
    fun setStorageItem(key: String, value: Any): Boolean
}
