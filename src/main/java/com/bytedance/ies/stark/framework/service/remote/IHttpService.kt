package com.bytedance.ies.stark.framework.service.remote

import com.bytedance.ies.stark.framework.service.IAutoService
import org.json.JSONObject

/**
 * Declares an IAutoService for GET with string params and POST with JSONObject params, each
 * answering through an HttpCallback.
 */
interface IHttpService : IAutoService {

    fun <T> get(url: String, params: Map<String, String>, callback: HttpCallback<T>)

    fun <T> post(url: String, params: JSONObject, callback: HttpCallback<T>)

}
