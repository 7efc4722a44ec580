/*
 * Gson bean pairing a string key with its UrlItem set of URLs.
 */
package com.quasavex.assistant.settings.bean

import com.google.gson.annotations.SerializedName

data class LocalUrlItem(
    @SerializedName("key")
    val key: String?,
    @SerializedName("urls")
    val urls: UrlItem?
)
