/*
 * Builds three pico webview_page deep links once, each carrying a percent-encoded https address in
 * its url query parameter.
 */
package app.bbs.url

import android.net.Uri

object PicoPageUrls {
    val boeActivityListUrl: String =
        "pico://webview_page?url=" + Uri.encode("https://test.portal-host.example/activity/list?hide_loading=1")

    val activityListUrl: String =
        "pico://webview_page?url=" + Uri.encode("https://www.portal-host.example/activity/list?hide_loading=1")

    val activityListUrlAlt: String =
        "pico://webview_page?url=" + Uri.encode("https://www.portal-host.example/activity/list?hide_loading=1")
}
