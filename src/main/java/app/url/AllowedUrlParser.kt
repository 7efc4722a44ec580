/*
 * Checks URLs against a fixed host allow-list and pulls ids out of forum URLs: a post id from the
 * last path segment on BBS hosts, and a details id from the URL fragment on two fixed hosts.
 */
package app.url

import android.net.Uri
import android.text.TextUtils

object AllowedUrlParser {

        fun isAllowedHost(url: String): Boolean {
            // A URL without a host yields null, which is never in the set, so such a URL is
            // rejected.
            val host: String? = Uri.parse(url).host
            return allowedHosts.contains(host)
        }

        @JvmStatic
        fun extractPostId(url: String?): String? {
            if (TextUtils.isEmpty(url)) return ""
            val uri = Uri.parse(url)
            if (uri.isHierarchical && BbsUrls.isBbsHost(uri.host)) {
                val path: String? = uri.path
                if (path == null || path.isEmpty() || !path.contains("/post/")) {
                    return ""
                } else {
                    return uri.lastPathSegment
                }
            }
            return ""
        }

        @JvmStatic
        fun extractDetailsId(url: String?): String {
            return if (TextUtils.isEmpty(url)) {
                ""
            } else {
                val uri = Uri.parse(url)
                if (TextUtils.equals(
                        uri.host,
                        "bbs-tmp.vendor.example"
                    ) || TextUtils.equals(
                        uri.host,
                        "bbs-test.vendor.example"
                    )
                ) {
                    val fragment = uri.fragment
                    // For the fragment /details?id=42 the prefix is removed, giving 42; replace
                    // removes every occurrence of the prefix, not only the leading one.
                    return if (fragment != null && fragment.startsWith("/details?id=")) {
                        fragment.replace("/details?id=", "")
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
        }

        val allowedHosts = setOf(
            "bbs.vrhome.example",
            "bbs.xrhome.example",
            "vr-bbs-boe.corp-staging.example",
            "xr-bbs-boe.corp-staging.example",
            "assistant-boe.corp-staging.example",
            "test-video.sdkhost.example",
            "h5-assistant.vrhome.example",
            "docs.workspace.example",
          "bbs-tmp.vendor.example",
          "tbbs.vrhome.example",
        )

}
