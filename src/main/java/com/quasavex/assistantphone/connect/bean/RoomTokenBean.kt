/*
 * Gson-mapped response holding an access token inside its data object; @Keep preserves the classes
 * under code shrinking.
 */
package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RoomTokenBean(

    @SerializedName("code")
    var code: Int?,

    @SerializedName("data")
    var data: Data?,

    @SerializedName("em")
    var em: String?,

    @SerializedName("et")
    var et: String?
) {
    /**
     * Succeeds only when code is present and equals 0; a null code counts as failure.
     */
    fun isSuccess(): Boolean {
        return null != code && 0 == code
    }


    @Keep
    data class Data(

        @SerializedName("accessToken")
        var accessToken: String? = ""

    )


}
