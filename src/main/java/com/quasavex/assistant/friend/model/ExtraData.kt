/*
 * A value holder in which every field has a default, so any field can be omitted.
 */
package com.quasavex.assistant.friend.model

import androidx.annotation.Keep

@Keep
data class ExtraData(
    val userId: Long = 0L,
    val nick_name: String = "",
    val avatar: String = "",
    val redirect_value: String = ""
)
