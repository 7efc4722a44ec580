/*
 * Carries the applicant's profile, which Gson reads from the JSON keys nick_name, profile and
 * last_online_int.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ApplyUserInfo(
    @SerializedName("nick_name") val nickname: String,
    @SerializedName("profile") val avatar: String,
    @SerializedName("last_online_int") val lastOnline: Long
)
