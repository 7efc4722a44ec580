/*
 * Pairs one application with the applicant's profile, which Gson reads from the JSON keys
 * application and account.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FriendApply(
    @SerializedName("application") val applyInfo: ApplyInfo,
    @SerializedName("account") val applyUserInfo: ApplyUserInfo
)
