/*
 * Models one incoming friend application that Gson fills from JSON, each property bound to a
 * differently named key by @SerializedName.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ApplyInfo(
    @SerializedName("id") val applyId: String,
    @SerializedName("from_id") val accountId: String,
    @SerializedName("from_app_id") val fromAppId: String,
    @SerializedName("remark") val applyMsg: String,
    @SerializedName("read_mark") val readMark: String,
    @SerializedName("created_at_int") val applyTimestamp: Long
)
