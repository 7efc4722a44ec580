/*
 * Holds the result of a login-page call and flattens it into a map with a required "status" and an
 * optional "alreadyLoggedIn" flag.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

/**
 * 调起登录页
 */
class XLoginMethodResultModel : XBaseResultModel() {
    var status: String? = null
    var alreadyLoggedIn: Boolean? = null

    override fun provideResultList(): List<String> {
        return listOf("status", "alreadyLoggedIn")
    }

    companion object {
        @JvmStatic
        fun convert(params: XLoginMethodResultModel) : Map<String, Any>? {
            // Without status, null is returned and alreadyLoggedIn is dropped too.
            if (params.status == null) return null // required check

            val ret = mutableMapOf<String, Any>()
            params.status?.let { ret["status"] = it }
            params.alreadyLoggedIn?.let { ret["alreadyLoggedIn"] = it }
            return ret
        }
    }
}
