/*
 * One key/value string pair from JSON, both defaulting to empty strings.
 */
package com.quasavex.assistant.settings.bean

import com.google.gson.annotations.SerializedName

data class TrackItem(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = ""
)
