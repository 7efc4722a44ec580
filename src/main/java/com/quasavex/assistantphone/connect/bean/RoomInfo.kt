/*
 * Gson model of a room's details: owner, creator, invite type, status, access token and a list of
 * nested Member entries. Fields are nullable, so JSON keys that are absent become null, and fields
 * typed Any? take whatever JSON shape arrives, with Gson giving maps for objects and doubles for
 * numbers.
 */
package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoomInfo(
    @SerializedName("appInfo") val appInfo: Any?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("creatorId") val creatorId: Long?,
    @SerializedName("creatorNickname") val creatorNickname: String?,
    @SerializedName("dismissedAt") val dismissedAt: Any?,
    @SerializedName("inviteType") val inviteType: Int?,
    @SerializedName("memberList") val memberList: List<Member>?,
    @SerializedName("ownerId") val ownerId: Long?,
    @SerializedName("roomCode") val roomCode: String? = "",
    @SerializedName("roomId") val roomId: String? = "",
    @SerializedName("accessToken") val accessToken: String? = "",
    @SerializedName("status") val status: Int?,
    @SerializedName("userNum") val userNum: Int?
) {
    /**
     * One entry of memberList; callers must check the type of avatarUrl and screenName before use.
     */
    data class Member(
        @SerializedName("avatarUrl") val avatarUrl: Any?,
        @SerializedName("joinAt") val joinAt: String?,
        @SerializedName("leaveAt") val leaveAt: String?,
        @SerializedName("roomId") val roomId: String?,
        @SerializedName("screenName") val screenName: Any?,
        @SerializedName("status") val status: Int?,
        @SerializedName("userId") val userId: Long?
    )
}
