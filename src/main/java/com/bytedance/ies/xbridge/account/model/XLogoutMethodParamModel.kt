/*
 * Reads logout parameters from a bridge map, keeping only an optional context map.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.model.params.XBaseParamModel
import com.bytedance.ies.xbridge.optMap

/**
 * 退出登录
 */
class XLogoutMethodParamModel: XBaseParamModel() {
    var context: XReadableMap? = null

    override fun provideParamList() = listOf("context")

    companion object {
        @JvmStatic
        fun convert(params: XReadableMap): XLogoutMethodParamModel {
            // convert has no type check and never returns null; if optMap yields null, context
            // simply stays null.
            val context = params.optMap("context")
            val model = XLogoutMethodParamModel()
            if (context != null) {
                model.context = context
            }
            return model
        }
    }
}
