/*
 * Entry bean read by Gson, with a key, display name, icon, tracking items and per-environment
 * URLs.
 */
package com.quasavex.assistant.settings.bean

import com.google.gson.annotations.SerializedName

data class MineItem(
    @SerializedName("key")
    val key: String,
    @SerializedName("display_name")
    var displayName: String,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("tracker")
    val tracker: List<TrackItem>? = null,
    @SerializedName("urls")
    val urls: UrlItem?,
    val iconRes: Int = -1
) {
    /**
     * With no urls this returns a fixed fallback URL for any env; otherwise UrlItem.getUrl picks
     * the URL by env.
     */
    fun getUrl(env: Int): String {
        if (urls == null) {
            return "https://h5-companion.vr-device.example/update"
        }
        return urls!!.getUrl(env)
    }
}
