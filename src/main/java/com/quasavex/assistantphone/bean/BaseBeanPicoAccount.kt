/*
 * Gson-mapped account response with a status code, optional data and error fields, plus
 * null-tolerant accessors.
 */
package com.quasavex.assistantphone.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseBeanPicoAccount(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Data?,
    @SerializedName("em")
    val em: String? = "",
    @SerializedName("et")
    val et: String? = ""
) {

    /**
     * Falls back to an empty string when either data or its reason is null.
     */
    fun getReason(): String {
        return data?.reason ?: ""
    }

    fun canDelete(): Boolean {
        // A missing data object yields false.
        return data?.canDelete == true
    }

    /**
     * Success is only code 0; any other code counts as failure.
     */
    fun isSuccess(): Boolean {
        return code == 0
    }

    data class Data(
        @SerializedName("canDelete") val canDelete: Boolean,
        @SerializedName("reason") val reason: String? = ""
    )
}
