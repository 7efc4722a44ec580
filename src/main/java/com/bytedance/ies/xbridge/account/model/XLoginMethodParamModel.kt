/*
 * Reads login-page parameters from a bridge map: an optional context map and a keepOpen flag that
 * defaults to true. convert rejects mistyped keys by returning null, then builds the model.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.XReadableType
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optBoolean
import com.bytedance.ies.xbridge.optMap

/**
 * 调起登录页
 */
class XLoginMethodParamModel: XBaseParamModel() {
    var context: XReadableMap? = null
    var keepOpen: Boolean = true

    override fun provideParamList() = listOf("context", "keepOpen")

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XLoginMethodParamModel? {
            // A key that exists with the wrong type fails the whole parse, while a missing key is
            // allowed.
            if (params.hasKey("context") && params.getType("context") != XReadableType.Map) {
                return null
            }
            if (params.hasKey("keepOpen") && params.getType("keepOpen") != XReadableType.Boolean) {
                return null
            }

            val context = params.optMap("context")
            // An absent keepOpen stays true, so {} gives keepOpen = true.
            val keepOpenValue = params.optBoolean("keepOpen", true)

            val model = XLoginMethodParamModel()
            if (context != null) {
                model.context = context
            }
            model.keepOpen = keepOpenValue
            return model
        }
    }
}
