/*
 * Request body for paging the friend list from nextId, with version and an optional forcePull
 * flag.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FriendListRequestBody(
    @SerializedName("next_id")
    val nextId: Long,
    val version: Int,
    @SerializedName("force_pull")
    val forcePull: Boolean = false,
    val size: Int = 50,
) {
    //默认size = 50
}
