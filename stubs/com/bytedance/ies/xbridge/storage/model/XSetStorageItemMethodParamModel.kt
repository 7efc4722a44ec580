// Stand-in for the xbridge SDK's parameters of x.setStorageItem: the key, the value to store and the optional biz space.
package com.bytedance.ies.xbridge.storage.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XSetStorageItemMethodParamModel : XBaseParamModel() {
    lateinit var key: String
    var data: Any? = null
    var biz: String? = null

    override fun provideParamList(): List<String> = listOf("key", "data", "biz")

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XSetStorageItemMethodParamModel? {
            val key = optString(params, "key")
            if (key.isEmpty() || !params.hasKey("data")) {
                return null
            }
            return XSetStorageItemMethodParamModel().apply {
                this.key = key
                this.data = params.toMap()["data"]
                this.biz = optString(params, "biz")
            }
        }
    }
}
