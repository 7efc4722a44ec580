/*
 * Parses remove-item parameters the same way as the get-item model: a required non-empty key and
 * an optional biz.
 */
package com.bytedance.ies.xbridge.storage.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XRemoveStorageItemMethodParamModel: XBaseParamModel() {

    lateinit var key: String
    var biz: String? = null

    override fun provideParamList(): List<String> {
        return listOf("key", "biz")
    }

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XRemoveStorageItemMethodParamModel? {
            val key = params.optString("key")
            // A missing or empty key returns null, so no model is ever built with key
            // uninitialized.
            if (key.isEmpty()) {
                return null
            }
            val biz = params.optString("biz")
            return XRemoveStorageItemMethodParamModel().apply {
                this.key = key
                this.biz = biz
            }
        }
    }
}
