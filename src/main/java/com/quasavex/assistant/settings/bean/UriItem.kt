/*
 * A regex flag plus nullable host and path strings, read from JSON fields of the same names.
 */
package com.quasavex.assistant.settings.bean

import com.google.gson.annotations.SerializedName

data class UriItem(
    @SerializedName("regex")
    val regex: Boolean,
    @SerializedName("host")
    val host: String?,
    @SerializedName("path")
    val path: String?
)
