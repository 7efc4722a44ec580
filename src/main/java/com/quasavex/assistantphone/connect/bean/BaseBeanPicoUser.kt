/*
 * Generic response wrapper; isSuccess is true only when code is 0, and data is nullable, so check
 * both before using it.
 */
package com.quasavex.assistantphone.connect.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseBeanPicoUser<T> (
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: T?,
    @SerializedName("em") val em: String? = "",
    @SerializedName("et") val et: String? = "",
) {
    val isSuccess: Boolean
        get() = code == 0
}
