/*
 * Maps login requests and stored login records to method name strings, and caches the method of
 * the most recent saved login. Both getLoginMethod overloads turn a numeric type code into a name.
 * For third-party types they defer to getLoginMethodByPlatform, which asks isShareLogin whether
 * the configured share-login target package matches the platform. preGetLastLoginMethod must run
 * before lastLoginMethod is useful, since it fills that field asynchronously from SaveService.
 */
package com.bytedance.account.sdk.login.monitor

import android.text.TextUtils
import com.bytedance.account.sdk.login.InitParams
import com.bytedance.account.sdk.login.model.RequestInterceptParams
import com.bytedance.sdk.account.save.SaveService
import com.bytedance.sdk.account.save.callback.QueryCallback
import com.bytedance.sdk.account.save.entity.LoginInfo

object XAccountLoginMethodHelper {
    /**
     * Written only by preGetLastLoginMethod. It stays "" until a query succeeds and keeps its old
     * value when the query fails.
     */
    var lastLoginMethod: String = ""
        private set

    /**
     * 根据请求类型获取登录方式
     */
    fun getLoginMethod(params: RequestInterceptParams): String {
        // Paired codes give the same name. Any code not listed yields "".
        return when (params.requestType) {
            101, 116 -> "phone_sms"
            103, 117 -> "one_click"
            // Both third-party codes resolve through the platform string rather than a fixed name.
            104, 118 -> getLoginMethodByPlatform(params.platform)
            105 -> "trustdevice_one_click"
            106 -> "normal_one_click"
            109 -> "password"
            else -> ""
        }
    }

    fun getLoginMethodByPlatform(platform: String?): String {
        // Null or empty platforms return here, so the !! on the next line cannot throw.
        if (TextUtils.isEmpty(platform)) return ""
        var loginMethod:String
        val isShareLogin = isShareLogin(platform!!)
        loginMethod = when {
            // This is a prefix match, so suffixed platform names land here too. For example,
            // "toutiao_v2" with a matching share target gives "share_one_click".
            platform.startsWith("toutiao") -> {
                if (isShareLogin) "share_one_click" else "toutiao"
            }
            platform.startsWith("aweme") -> {
                if (isShareLogin) "douyin_one_click" else "douyin"
            }
            "qzone_sns" == platform -> "qq"
            "weixin" == platform -> "weixin"
            "sina_weibo" == platform -> "weibo"
            "github" == platform -> "github"
            else -> ""
        }
        return loginMethod
    }

    fun isShareLogin(platform: String?): Boolean {
        // Returns false when there are no current params or no share-login config.
        val shareTarget =
            InitParams.getCurrentParams()?.shareLoginConfig?.target ?: return false
        if (TextUtils.isEmpty(platform)) return false
        // Only these four platform names map to a package, so isShareLogin compares the configured
        // target package against this mapped one.
        val shareTargetPackageName = when (platform) {
            "aweme", "aweme_v2" -> "com.ss.android.ugc.aweme"
            "toutiao", "toutiao_v2" -> "com.ss.android.article.news"
            else -> null
        }
        return TextUtils.equals(shareTarget.packageName, shareTargetPackageName)
    }

    fun preGetLastLoginMethod() {
        // The query is asynchronous, so a read of lastLoginMethod right after this call may still
        // see the old value. The LoginInfo argument selects the LoginInfo overload of
        // getLoginMethod.
        SaveService.queryLatest(object : QueryCallback {
            override fun onSuccess(loginInfo: LoginInfo) {
                lastLoginMethod = getLoginMethod(loginInfo)
            }

            override fun onError(errorCode: Int, msg: String) {
            }

        })
    }

    /**
     * 获取上次登录方式
     */
    fun getLoginMethod(info: LoginInfo?): String {
        if (info == null) return ""
        // Stored record types use a different code set from request types. For type 6, info.info
        // is treated as the platform string.
        val loginMethod = when (info.type) {
            1 -> "one_click"
            2 -> "phone_sms"
            3 -> "phone_password"
            4 -> "email_password"
            5 -> "password"
            6 -> getLoginMethodByPlatform(info.info)
            7 -> "trustdevice_one_click"
            else -> ""
        }
        return loginMethod
    }
}
