/*
 * Builds the copy parameters from a bridge map, keeping only the content string and returning null
 * instead of a model when it is empty.
 */
package com.bytedance.ies.xbridge.secure.pasteboard.base

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optString

class XCopyMethodParamModel: XBaseParamModel() {

    /**
     * Set only by convert; reading it on an instance not built there throws.
     */
    lateinit var content: String

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XCopyMethodParamModel? {
            val content = params.optString("content")
            if (content.isEmpty()) {
                return null
            }
            return XCopyMethodParamModel().apply {
                this.content = content
            }
        }
    }

}
