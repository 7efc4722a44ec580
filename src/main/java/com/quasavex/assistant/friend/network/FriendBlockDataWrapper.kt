/*
 * Gson models for a paged list of blocked users: Data holds one page, and each BlockedUser pairs a
 * DenyInfo record with the blocked person's DenyAccount profile.
 */
package com.quasavex.assistant.friend.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

class FriendBlockDataWrapper {

    /**
     * hasMore and nextId carry the paging cursor, and list is nullable, so callers must handle a
     * page that comes back with no list.
     */
    @Keep
    data class Data(
        @SerializedName("has_more")
        val hasMore: Boolean,
        @SerializedName("next_id")
        val nextId: Long,
        val list: List<BlockedUser>?
    ) {
    }

    @Keep
    data class BlockedUser(
        @SerializedName("deny_info")
        val denyInfo: DenyInfo,
        val account: DenyAccount
    ) {
    }

    @Keep
    data class DenyInfo(
        val id: Long,
        @SerializedName("deny_id")
        val denyId: String,
        @SerializedName("from_app_id")
        val fromAppId: String,
        @SerializedName("created_at")
        val createdAt: String
    ) {
    }

    /**
     * Every DenyAccount field is nullable, so any profile value the response leaves out reads as
     * null; the "profile" key is mapped to avatar.
     */
    @Keep
    data class DenyAccount(
        @SerializedName("pico_id")
        val picoId: String?,
        @SerializedName("nick_name")
        val nickName: String?,
        @SerializedName("profile")
        val avatar: String?,
        val gender: Int?,
        val intro: String?,
        val status: Int?,
        @SerializedName("last_online")
        val lastOnline: String?,
        @SerializedName("last_online_int")
        val lastOnlineInSecond: Long?,
    )
}
