/*
 * Adds token request headers for the configured account host, over https, and returns an empty map
 * when none are produced.
 */
package com.quasavex.assistantphone.usercenter

import com.bytedance.mpaas.xtttoken.ITokenService
import com.ss.android.account.TTAccountInit
import com.ss.android.token.TTTokenManager

/**
 * xtt token注入服务，为请求提供token请求头
 */
class TokenService : ITokenService {
    override fun getRequestHeaders(): MutableMap<String, String> {
        return TTTokenManager.addRequestHeader("https://" + TTAccountInit.getConfig().host()) ?: mutableMapOf()
    }
}
