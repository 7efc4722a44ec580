/*
 * Declares one Retrofit-style endpoint that POSTs a raw body and returns the response as unparsed
 * input rather than a decoded object.
 */
package com.quasavex.assistant.im.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput

interface ImApiService {
    @POST
    fun postBody(
        @Url url: String,
        @Body body: TypedOutput,
        @QueryMap(encode = true) queryMap: Map<String, String>,
    ): Call<TypedInput>
}
