package com.bytedance.sdk.xbridge.registry.core.api

/**
 * Bridge storage interface, provides local storage capabilities per business line.
 */
interface IBizNativeStorage : INativeStorage {

   /**
    * Get the information of the specified business line container.
    */
   fun getBizStorageInfo(nameSpace: String): Set<String>?

   /**
    * Get a storage item of the specified business line container.
    */
   fun getBizStorageItem(nameSpace: String, key: String): Any?

   /**
    * Remove a storage item of the specified business line container.
    */
   fun removeBizStorageItem(nameSpace: String, key: String): Boolean

   /**
    * Set a storage item of the specified business line container.
    */
   fun setBizStorageItem(nameSpace: String, key: String, value: Any): Boolean
}
