/*
 * Holds three CDN host names and a check that recognizes pico8641 rnview_page links.
 */
package app.bbs.url

import android.net.Uri

internal val ALLOWED_CDN_HOSTS = listOf(
    "files-test.storage-host.example",
    "files.storage-host.example",
    "assets.resource-host.example"
)

internal fun isPicoRnViewLink(url: String?): Boolean {
    if (url.isNullOrEmpty()) {
        return false
    }
    // Any exception while parsing yields false instead of propagating.
    return runCatching {
        val uri = Uri.parse(url)
        uri.scheme == "pico8641" && uri.host == "rnview_page"
    }.getOrDefault(false)

}
