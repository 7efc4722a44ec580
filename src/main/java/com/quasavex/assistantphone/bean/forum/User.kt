/*
 * Maps a forum user and its nested avatar from JSON through Gson, by the keys in @SerializedName.
 * @Keep stops code shrinking from removing the class, which reflective mapping needs.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class User(
    @SerializedName("avatar")
    val avatar: Avatar,
    @SerializedName("name")
    val name: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_type")
    val userType: Int
) {
    @Keep
    data class Avatar(
        @SerializedName("key")
        val key: String,
        @SerializedName("url")
        val url: String
    )
}
