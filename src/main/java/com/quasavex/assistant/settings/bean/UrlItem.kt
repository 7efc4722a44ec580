/*
 * Holds one URL per environment and picks one in getUrl. A missing or empty entry falls back to
 * release, and any other case falls back to a fixed default.
 */
package com.quasavex.assistant.settings.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class UrlItem(
    @SerializedName("boe")
    val boe: String?,
    @SerializedName("ppe")
    val ppe: String?,
    @SerializedName("release")
    val release: String?
) {
    // env: 0 = release, 1 = boe, 2 = ppe
    fun getUrl(env: Int): String {
        // Returned unchanged when env is not 0, 1 or 2, or when every entry it may use is empty.
        var result = "https://h5-assistant.vr.example/update"
        when (env) {
            0 -> {
                if (!release.isNullOrEmpty()) {
                    result = release
                }
            }
            1 -> {
                result = if (!boe.isNullOrEmpty()) {
                    boe
                } else {
                    // Example: env 1, boe null, release "x" gives "x" followed by the gateway
                    // suffix.
                    if (TextUtils.isEmpty(release)) {
                        result
                    } else {
                        "$release.boe-gateway.internal.example"
                    }
                }
            }
            2 -> {
                result = if (!ppe.isNullOrEmpty()) {
                    ppe
                } else {
                    if (TextUtils.isEmpty(release)) {
                        result
                    } else {
                        // release is non-empty in this branch, so toString() cannot yield "null".
                        release.toString()
                    }
                }
            }
        }
        return result
    }
}
