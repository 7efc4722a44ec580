/*
 * Result model for the storage info call, exposing a single keys list and converting it to a
 * bridge map.
 */
package com.bytedance.ies.xbridge.storage.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

class XGetStorageInfoMethodResultModel: XBaseResultModel() {

    var keys: List<String>? = null

    override fun provideResultList(): List<String> {
        return listOf("keys")
    }

    companion object {
        @JvmStatic
        fun convert(data: XGetStorageInfoMethodResultModel): Map<String, Any?>? {
            // A null keys list yields a null map rather than an empty one; an empty list still
            // gives {keys: []}.
            return if (data.keys != null) {
                mutableMapOf<String, Any?>().apply {
                    data.keys?.let{ put("keys", it) }
                }
            } else {
                null
            }
        }
    }
}
