/*
 * Holds the result of a phone-binding call and flattens it into a string-keyed map whose only key
 * is "status".
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

/**
 * 授权绑定手机
 */
class XBindPhoneMethodResultModel : XBaseResultModel() {
    var status: String? = null

    override fun provideResultList(): List<String> {
        return listOf("status")
    }

    companion object {
        @JvmStatic
        fun convert(data: XBindPhoneMethodResultModel) : Map<String, Any>? {
            // An unset status yields null rather than an empty map, so callers must handle null.
            if (data.status == null) return null // required check

            val params = mutableMapOf<String, Any>()
            data.status?.let { params["status"] = it }
            return params
        }
    }
}
