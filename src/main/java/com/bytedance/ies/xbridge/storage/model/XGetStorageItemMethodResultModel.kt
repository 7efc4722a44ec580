/*
 * Result model for reading one stored item, holding its value under data.
 */
package com.bytedance.ies.xbridge.storage.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

class XGetStorageItemMethodResultModel: XBaseResultModel() {

    var data: Any? = null

    override fun provideResultList(): List<String> {
        return listOf("data")
    }

    companion object {
        @JvmStatic
        fun convert(data: XGetStorageItemMethodResultModel): Map<String, Any?> {
            // Unlike the storage info result, this always returns a map; a null data value just
            // leaves the map empty.
            return mutableMapOf<String, Any>().apply {
                data.data?.let{ put("data", it) }
            }
        }
    }
}
