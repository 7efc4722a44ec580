/*
 * Endpoints for the friend service: fetch profiles for a list of account ids, or add or remove a
 * block on one user. Each returns a Call that sends nothing until the caller executes or enqueues
 * it.
 */
package com.quasavex.assistant.forum.api

import androidx.annotation.Keep
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.app.fundation.network.PResponse

@Keep
interface FriendApiService {
    @POST("/im/account/v2/info/get")
    fun loadAccountInfo(@Body body: AccountRequestBody): Call<PResponse<AccountDataWrapper.Data>>

    @POST("/im/friendship/v1/denyinfo/add")
    fun blockUser(@Body body: UserIdBody): Call<PResponse<Any>>

    @POST("/im/friendship/v1/denyinfo/delete")
    fun unblockUser(@Body body: UserIdBody): Call<PResponse<Any>>
}
