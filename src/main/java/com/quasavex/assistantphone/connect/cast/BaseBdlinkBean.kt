/*
 * Gson-mapped command message whose nested Data holds rtmp and state strings.
 */
package com.quasavex.assistantphone.connect.cast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseBdlinkBean(
    @SerializedName("cmd")
    val cmd: String? = "",
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Returns an empty string if data or its rtmp is null; state below does likewise.
     */
    val rtmp: String
        get() = data?.rtmp ?: ""

    val state: String
        get() = data?.state ?: ""

    data class Data(
        @SerializedName("rtmp")
        val rtmp: String?,
        @SerializedName("state")
        val state: String?
    )
}
