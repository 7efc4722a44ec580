/*
 * Gson model of a room-creation response: a numeric status code, a nested Data with the room code
 * and id, and two error strings.
 */
package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RoomCreateBean(
    @SerializedName("code") var code: Int?,
    @SerializedName("data") var `data`: Data?,
    @SerializedName("em") var em: String?,
    @SerializedName("et") var et: String?
) {
    @Keep
    data class Data(
        @SerializedName("roomCode") var roomCode: String?,
        @SerializedName("roomId") var roomId: String?
    )

    fun isSuccess(): Boolean {
        /**
         * A missing code counts as failure and only an explicit 0 succeeds, so null or 1 both give
         * false.
         */
        return code != null && code == 0
    }
}
