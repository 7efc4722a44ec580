/*
 * Exposes a fixed, read-only list of three CDN host names.
 */
package app.bbs.url

object TrustedCdnHosts {
    val allowedHosts: List<String> = listOf(
        "files-test.storage-host.example",
        "files.storage-host.example",
        "assets.resource-host.example"
    )
}
