/*
 * Declares the friendship and account endpoints as Retrofit-style POST calls. Each method sends
 * its argument as the JSON body and returns an unexecuted Call wrapping a PResponse of the payload
 * type. Block and unblock return an untyped payload. Callers must execute or enqueue the Call
 * themselves. Nothing here retries, caches or changes the payload.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.quasavex.app.fundation.network.PResponse

@Keep
interface FriendApiService {

    /**
     * Looks up accounts by ID; the profiles come back in the Data wrapper's list.
     */
    @POST("/im/account/v2/info/get")
    fun loadAccountInfo(
        @Body body: AccountRequestBody
    ): Call<PResponse<AccountDataWrapper.Data>>

    /**
     * 获取黑名单列表
     */
    @POST("/im/friendship/v1/denyinfo/list")
    fun loadBlockList(
        @Body body: PageBody
    ): Call<PResponse<FriendBlockDataWrapper.Data>>

    @POST("/im/friendship/v2/friend/list")
    fun loadFriendList(
        @Body body: FriendListRequestBody
    ): Call<PResponse<FriendDataWrapper.Data>>

    /**
     * 拉黑用户
     */
    @POST("/im/friendship/v1/denyinfo/add")
    fun blockUser(
        @Body body: UserIdBody
    ): Call<PResponse<Any>>

    /**
     * 解除拉黑
     */
    @POST("/im/friendship/v1/denyinfo/delete")
    fun unblockUser(
        @Body body: UserIdBody
    ): Call<PResponse<Any>>

    @POST("/im/account/v2/status")
    fun fetchUserApplicationStatus(
        @Body body: UserApplicationStatusRequestBody
    ): Call<PResponse<UserApplicationStatusResponse.Data>>


    /**
     * 申请列表
     */
    @POST("/im/friendship/v1/application/list")
    fun fetchApplicationList(
        @Body body: ApplicationListRequestBody
    ): Call<PResponse<ApplicationListResponse>>
}
