/*
 * Hooks that may rewrite a bridge call's params before handling and its result afterwards.
 */
package com.bytedance.ies.stark.core.jsb

import org.json.JSONObject

/**
 * Jsb 拦截器
 */
interface JsbInterceptor {

    fun interceptRequest(methodName: String?, params: JSONObject?): JSONObject?

    fun interceptResponse(methodName: String?, result: JSONObject?): JSONObject?
}
