/*
 * Gson model for one page of friend profiles, with paging cursor and version fields.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.bytedance.quasavex.apilayer.user.data.PicoProfile
import com.google.gson.annotations.SerializedName

class FriendDataWrapper {

    /**
     * list is nullable; hasMore and nextId tell whether to fetch the next page and from where.
     */
    @Keep
    data class Data(
        @SerializedName("has_more")
        val hasMore: Boolean,
        @SerializedName("next_id")
        val nextId: Long,
        val version: Int,
        val list: List<PicoProfile>?
    ) {
    }
}
