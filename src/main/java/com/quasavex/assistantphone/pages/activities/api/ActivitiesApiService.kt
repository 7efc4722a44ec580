/*
 * Declares a POST to the activity tab list endpoint that sends a raw request body and returns an
 * untyped response wrapped in PResponse.
 */
package com.quasavex.assistantphone.pages.activities.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.app.fundation.network.PResponse
import okhttp3.RequestBody

interface ActivitiesApiService {
    @POST("/api/pui/activity/tab_list")
    fun fetchActivityTabInfo(@Body map: RequestBody): Call<PResponse<Any>>
}
