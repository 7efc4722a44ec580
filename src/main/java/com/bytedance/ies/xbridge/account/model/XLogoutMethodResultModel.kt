/*
 * Holds the result of a logout call and flattens it into a string-keyed map whose only key is
 * "status".
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

/**
 * 退出登录
 */
class XLogoutMethodResultModel : XBaseResultModel() {
    var status: String? = null

    override fun provideResultList(): List<String> {
        return listOf("status")
    }

    companion object {
        @JvmStatic
        fun convert(data: XLogoutMethodResultModel) : Map<String, Any>? {
            // An unset status makes convert return null instead of an empty map.
            if (data.status == null) return null // required check

            val params = mutableMapOf<String, Any>()
            data.status?.let { params["status"] = it }
            return params
        }
    }
}
