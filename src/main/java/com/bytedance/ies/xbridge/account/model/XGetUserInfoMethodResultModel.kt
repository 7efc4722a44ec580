/*
 * Holds the result of a user-info call and flattens it, with a nested user record, into
 * string-keyed maps. convert insists on both login flags, copies only the fields that are set, and
 * turns the list of bound platforms into an array of enum constant names.
 */
package com.bytedance.ies.xbridge.account.model

import com.bytedance.ies.dalnelio.model.results.XBaseResultModel

/**
 * 获取用户信息
 */
class XGetUserInfoMethodResultModel : XBaseResultModel() {
    var userInfo: UserInfo? = null
    var hasLoggedIn: Boolean? = null // required
    var isLogin: Boolean? = null // required

    override fun provideResultList(): List<String> {
        return listOf("userInfo", "hasLoggedIn", "isLogin")
    }

    class UserInfo {
        var userID: String? = null
        var secUserID: String? = null
        var uniqueID: String? = null
        var shortID: String? = null
        var nickname: String? = null
        var avatarURL: String? = null
        var hasBoundPhone: Boolean? = null // 是否已绑定手机号
        var isBoundPhone: Boolean? = null
        var isBoundEmail: Boolean? = null // 是否已经绑定邮箱
        var boundThirdPartyPlatforms: List<ThirdPartyPlatform>? = null // 已绑定的第三方平台
    }

    /**
     * The constant names are the exact strings that convert emits for bound platforms.
     */
    enum class ThirdPartyPlatform {
        apple,
        facebook,
        google,
        instagram,
        kakaotalk,
        line,
        twitter,
        vk;
    }

    companion object {
        @JvmStatic
        fun convert(data: XGetUserInfoMethodResultModel) : Map<String, Any>? {
            // Both flags are required; if either is null the whole result becomes null, even when
            // userInfo is filled.
            if (data.hasLoggedIn == null || data.isLogin == null) return null // required check

            val params = mutableMapOf<String, Any>()
            data.hasLoggedIn?.let { params["hasLoggedIn"] = it }
            data.isLogin?.let { params["isLogin"] = it }
            // A present userInfo always adds a nested map, which is empty if none of its fields
            // are set.
            data.userInfo?.let { originUserInfo ->
                val userInfo = mutableMapOf<String, Any>()
                originUserInfo.userID?.let { userInfo["userID"] = it }
                originUserInfo.secUserID?.let { userInfo["secUserID"] = it }
                originUserInfo.uniqueID?.let { userInfo["uniqueID"] = it }
                originUserInfo.shortID?.let { userInfo["shortID"] = it }
                originUserInfo.nickname?.let { userInfo["nickname"] = it }
                originUserInfo.avatarURL?.let { userInfo["avatarURL"] = it }
                originUserInfo.hasBoundPhone?.let { userInfo["hasBoundPhone"] = it }
                originUserInfo.isBoundPhone?.let { userInfo["isBoundPhone"] = it }
                originUserInfo.isBoundEmail?.let { userInfo["isBoundEmail"] = it }
                originUserInfo.boundThirdPartyPlatforms?.let { list ->
                    userInfo["boundThirdPartyPlatforms"] = list.map { it.name }.toTypedArray()
                }
                params["userInfo"] = userInfo
            }

            return params
        }

    }
}
