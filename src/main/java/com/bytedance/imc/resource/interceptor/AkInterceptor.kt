/*
 * Adds an Auth header to each outgoing request, carrying a signature over the request's JSON body.
 * The body is read only for POST requests whose content type equals JSON with UTF-8. It is
 * flattened to key=value pairs joined by &, and AuthUtils signs it with the access and secret keys
 * from IMCResourceManager's config.
 */
package com.bytedance.imc.resource.interceptor

import com.bytedance.imc.resource.impl.IMCResourceManager
import com.bytedance.imc.resource.utils.AuthUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor
import okhttp3.MediaType
import okio.Buffer
import org.json.JSONObject

/**
 * ak加签拦截器
 **/
class AkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<Any> {
        val request = chain.request()
        val requestTextBuffer = StringBuilder()
        if ("POST" == request.method) {
            val contentType = request.requestBody?.contentType()
            if (contentType == MediaType.parse("application/json; charset=utf-8")) {
                // Writing the body into an Okio buffer yields its bytes, which are decoded here as
                // UTF-8.
                val buffer = Buffer()
                request.requestBody.writeTo(buffer)
                requestTextBuffer.append(String(buffer.readByteArray(), Charsets.UTF_8))

            }
        }
        val paramsTextBuffer = StringBuilder()
        if (requestTextBuffer.isNotEmpty()) {
            // For GET requests or other content types the buffer stays empty, so this parsing is
            // skipped and the signature covers an empty parameter text.
            val requestTextJson = JSONObject(requestTextBuffer.toString())
            val keys = requestTextJson.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Pairs follow the order in which the JSONObject returns its keys, so a body such
                // as {"a":1,"b":"x"} gives a=1&b=x. Nested values are signed as their JSON text
                // through optString.
                paramsTextBuffer.append("$key=").append(requestTextJson.optString(key))
                if (keys.hasNext()) {
                    paramsTextBuffer.append("&")
                }
            }
        }
        val auth = AuthUtils.sign(
            IMCResourceManager.config?.accessKey ?: "****",
            IMCResourceManager.config?.secretKey ?: "****",
            paramsTextBuffer.toString()
        )
        val newRequest = request.newBuilder()
        val headers = mutableListOf<Header>()
        // The new list repeats every existing header and adds Auth, then replaces the builder's
        // header list.
        headers.addAll(request.headers)
        headers.add(Header("Auth", auth))
        @Suppress("UNCHECKED_CAST")
        return chain.proceed(newRequest.headers(headers).build()) as SsResponse<Any>
    }
}
