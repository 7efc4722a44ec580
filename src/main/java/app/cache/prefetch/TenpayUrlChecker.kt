/*
 * True only for a non-empty url whose parsed host equals the fixed string; null or empty gives
 * false.
 */
@file:JvmName("TenpayUrlChecker")

package app.cache.prefetch

import android.net.Uri

fun isTenpayUrl(url: String?): Boolean {
    return if (url.isNullOrEmpty()) {
        false
    } else {
        val uri = Uri.parse(url)
        uri != null && "wx.tenpay.com" == uri.host
    }
}
