/*
 * Declares the share-info POST endpoint: GetShareInfoRequest goes out as the body, and the reply
 * comes back wrapped in PResponse as a retrofit Call.
 */
package com.quasavex.assistantphone.api

import androidx.annotation.Keep
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.app.fundation.network.PResponse

@Keep
interface ShareApiService {
    @POST("/im/friendship/v1/share/info")
    fun getShareInfo(@Body request: GetShareInfoRequest): Call<PResponse<GetShareInfoResponse>>
}
