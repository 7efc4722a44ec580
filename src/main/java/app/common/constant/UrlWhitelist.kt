/*
 * Decides whether a URL may be opened by matching its host against fixed domains and then against
 * a host and path list read from settings. A debug flag in the key-value store turns the check off
 * and admits any non-empty URL. Fixed-domain matches only set a flag and never return early, so
 * the settings list is still walked. That list can only add acceptances: it never turns a
 * fixed-domain match into a rejection.
 */
package app.common.constant

import android.net.Uri
import com.bytedance.news.common.settings.SettingsManager
import com.quasavex.assistant.settings.CommonSettings
import app.util.screen.storage.MmkvStore as KeyValueStore

object UrlWhitelist {

    @JvmStatic
    fun isWhitelisted(url: String?): Boolean {
        // Null or empty input is rejected before the debug flag is read, so it stays false even
        // when the check is disabled.
        if (url.isNullOrEmpty()) return false
        // Read from the "debug_config" store on each call, so a change to the flag applies to the
        // next check.
        val disable = KeyValueStore.getStore("debug_config").getBoolean("disableH5Whitelist", false)
        if (disable) {
            return true
        }
        var isOK = false
        return try {
            val uri = Uri.parse(url)
            // 如果 url.host 等于该域名 或者 以该域名的子域名结尾
            val host = uri.host
            // The suffix keeps its leading dot, so x.vendor-one.example passes while
            // xvendor-one.example does not. A null host, as from a relative URL, fails both tests.
            if (host == "vendor-one.example" || host?.endsWith(".vendor-one.example") == true) {
                isOK = true
            }
            // 如果 url.host 等于该子域名 或者 以该主域名的子域名结尾
            if (host == "t.vendor-two.example" || host?.endsWith(".vendor-two.example") == true) {
                isOK = true
            }
            // 如果 url.host 等于该域名 或者 以该域名的子域名结尾
            if (host == "vendor-three.example" || host?.endsWith(".vendor-three.example") == true) {
                isOK = true
            }
            // 如果 url.host 等于该域名 或者 以该域名的子域名结尾
            if (host == "group-internal.example" || host?.endsWith(".group-internal.example") == true) {
                isOK = true
            }
            // 如果 url.host 等于该域名 或者 以该域名的子域名结尾
            if (host == "sdk-gateway.example" || host?.endsWith(".sdk-gateway.example") == true) {
                isOK = true
            }
            // Exact match only; subdomains of this host are not admitted.
            if (host == "wenjuan.feishu.cn") {
                isOK = true
            }

            if (host == "ngcc.group-portal.example") {
                isOK = true
            }

            if (host == "www.vendor-two.example") {
                isOK = true
            }

            if (host== "test-video.sdk-gateway.example") {
                isOK = true
            }

            if (host == "duiba.com" || host?.endsWith(".duiba.com") == true) {
                isOK = true
            }

            // The suffix keeps the t. label, so sub.t.image-cdn.example passes but other
            // subdomains of image-cdn.example do not.
            if (host == "t.image-cdn.example" || host?.endsWith(".t.image-cdn.example") == true) {
                isOK = true
            }

            if (host == "cdn-tos.static-assets.example" || host?.endsWith(".cdn-tos.static-assets.example") == true) {
                isOK = true
            }

            // The decoded path, without query or fragment, is what configured paths are compared
            // against.
            val path = uri.path
            //检查 openInAppH5HostList
            SettingsManager.obtain(CommonSettings::class.java).openInAppH5HostList()?.let { list ->
                if (list.isNotEmpty()) {
                    // An entry applies only when its host equals the URL host. No paths, or an
                    // empty list, admits any path; otherwise a non-empty entry must equal the path
                    // exactly, so "/a" does not match "/a/".
                    list.forEachIndexed { _, openInAppHost ->
                        if (openInAppHost.host == host) {
                            val paths = openInAppHost.path
                            if (paths.isNullOrEmpty()) {
                                // forEachIndexed is inline, so this return leaves isWhitelisted
                                // itself with true.
                                return true
                            } else {
                                if (paths.any { it?.isNotEmpty() == true && it == path }) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            // Reached when no settings entry matched; this carries the fixed-domain result.
            isOK
        } catch (e: Throwable) {
            Result.failure<Boolean>(e)
            // Any throwable, from parsing or from reading settings, yields whatever the
            // fixed-domain checks had set before it.
            isOK
        }
    }
}
