/*
 * Describes one room member; Gson maps the screenName and avatarUrl keys onto nickName and avatar.
 */
package com.quasavex.assistant.im.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The last four fields default to null.
 */
@Keep
data class RoomMember(
    val userId: Long,
    val status: Int,
    val joinAt: String?,
    @SerializedName("screenName")
    val nickName: String? = null,
    @SerializedName("avatarUrl")
    val avatar: String? = null,
    val mute: Boolean? = null,
    val speak: Boolean? = null
)
