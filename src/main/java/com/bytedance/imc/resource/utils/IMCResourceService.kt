/*
 * Declares one POST endpoint that takes a raw RequestBody and returns the response body as a
 * String Call.
 */
package com.bytedance.imc.resource.utils

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import okhttp3.RequestBody

interface IMCResourceService {
    @POST("/api/v2/resource/asset-sdk")
    fun onRequestResourceFromResourceId(@Body body: RequestBody): Call<String>
}
