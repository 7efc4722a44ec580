/*
 * Pairs an image key with its URL; url defaults to empty in Kotlin calls that omit it.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CoverImage(
    @SerializedName("key")
    val key: String,
    @SerializedName("url")
    val url: String = ""
)
