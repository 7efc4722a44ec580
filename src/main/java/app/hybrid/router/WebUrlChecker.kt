/*
 * isWebUrl tests the scheme prefix, and isBlacklisted matches a parsed URL's host and path against
 * settings entries plus one built-in regex entry.
 */
package app.hybrid.router

import android.net.Uri
import com.bytedance.news.common.settings.SettingsManager
import com.quasavex.assistant.settings.CommonSettings
import com.quasavex.assistant.settings.bean.UriItem
import java.util.regex.Pattern

object WebUrlChecker {
    /** Whether a link is a web page (http or https) rather than an app schema. */
    @JvmStatic
    fun isWebUrl(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")

    @JvmStatic
    fun isBlacklisted(url: String): Boolean {
        // toMutableList copies the settings list, so the added entry never reaches settings, and a
        // null list becomes empty.
        val blacklist: MutableList<UriItem> =
            SettingsManager.obtain(CommonSettings::class.java).sparkOpenBlacklist()?.toMutableList() ?: ArrayList()
        blacklist.add(UriItem(true, null, "/hybrid/comment/[0-9]*"))
        // runCatching covers only Uri.parse, which yields false on failure. An invalid regex entry
        // throws PatternSyntaxException out of this method.
        return runCatching { Uri.parse(url) }.getOrNull()
            ?.let { uri ->
                // Every entry is checked, even after a match.
                var blacklisted = false
                for (blackSite in blacklist) {
                    // matches() needs a whole-string match, so pattern abc misses host abcd. A
                    // null host pattern becomes empty and matches only a hostless URL.
                    val matched = if (blackSite.regex) {
                        (Pattern.compile(blackSite.host.orEmpty())
                            .matcher(uri.host.orEmpty())
                            .matches()
                                || (blackSite.path != null && Pattern.compile(blackSite.path.orEmpty())
                            .matcher(
                                uri.path.orEmpty()
                            ).matches()))
                    } else {
                        // Exact comparison where null equals null, so a null host entry matches
                        // any hostless URL.
                        uri.host == blackSite.host || blackSite.path == uri.path
                    }
                    if (matched) {
                        blacklisted = true
                    }
                }
                blacklisted
            } ?: false
    }
}
