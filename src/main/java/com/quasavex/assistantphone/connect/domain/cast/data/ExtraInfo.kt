/*
 * Gson-mapped extra info whose nullable raw fields are read through non-null getters with
 * defaults.
 */
package com.quasavex.assistantphone.connect.domain.cast.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ExtraInfo(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("isSupportPointer")
    val _isSupportPointer: Boolean? = false,
    @SerializedName("streamingVersion")
    val _streamingVersion: Int? = null,
    @SerializedName("autoUpdateVersion")
    val _autoUpdateVersion: String? = null
) {
    /**
     * A null name reads as an empty string.
     */
    val castFrom:String
    get() = name ?: ""

    /**
     * A null streaming version reads as 0.
     */
    val streamVersion: Int
        get() = _streamingVersion ?: 0

    /**
     * A null flag reads as false.
     */
    val isSupportPointer : Boolean
        get() = _isSupportPointer ?: false
}
