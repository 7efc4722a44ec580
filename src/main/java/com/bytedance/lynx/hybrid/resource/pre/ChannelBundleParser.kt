/*
 * Extracts a channel and bundle from a resource url by matching it against a list of url prefixes.
 * compatParse picks the url to match, getAllPrefixList gathers prefixes from the service config
 * plus an optional ExtraInfo prefix, and parseWithPrefix tries them in list order, returning the
 * first usable match. Compiled patterns are cached per prefix in a concurrent map shared by every
 * caller of this object.
 */
package com.bytedance.lynx.hybrid.resource.pre

import android.net.Uri
import android.text.TextUtils
import com.bytedance.lynx.hybrid.resource.HybridResourceConfigManager
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.config.ExtraInfo
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ChannelBundleModel
import com.bytedance.lynx.hybrid.service.utils.getCDN
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A util for parsing channel and bundle from checker prefix regex.
 */
internal object ChannelBundleParser {
    private const val TAG = "ChannelBundleParser"

    private const val PREFIX_PATTERN = "/(([^/]+)/([^?]*))"

    fun compatParse(
        url: String,
        resourceService: HybridResourceService,
        taskConfig: TaskConfig
    ): ChannelBundleModel? {
        val originUriStr = url
        val uri: Uri = Uri.parse(originUriStr)
        // Any failure while reading the uri falls back to an empty url
        val url: String = runCatching {
            val resUrl: String = uri.getCDN() ?: ""
            val tempUrl: String = uri.getQueryParameter("res_url") ?: ""
            // If either the CDN value or res_url is non-empty, the CDN value is matched, even when
            // it is empty; otherwise the incoming url is matched.
            if (resUrl.isNotNullOrEmpty() || tempUrl.isNotNullOrEmpty()) {
                resUrl
            } else {
                originUriStr
            }
        }.getOrDefault("")
        val model = parseWithPrefix(url, getAllPrefixList(resourceService, taskConfig))
        return model
    }

    private fun getAllPrefixList(
        resourceService: HybridResourceService,
        taskConfig: TaskConfig
    ): MutableList<String> {
        val list = mutableListOf<String>()
        // Config prefixes come first, so they win over the ExtraInfo prefix when both match.
        val allConfigPrefix =
            HybridResourceConfigManager.getInstance().getConfig(resourceService).prefix
        allConfigPrefix.forEach {
            list.add(dealPrefix(it))
        }
        val extraInfo =
            taskConfig.hybridContext?.let { resourceService.getDependency(it, ExtraInfo::class.java) }
        // A blank or whitespace-only prefix is dropped; a non-blank one is added as given, without
        // trimming.
        val prefix =
            (if (TextUtils.isEmpty(extraInfo?.prefix?.trim())) null else extraInfo?.prefix)
        prefix?.let {
            list.add(dealPrefix(prefix))
        }
        return list
    }

    private fun parseWithPrefix(url: String, prefixList: MutableList<String>): ChannelBundleModel? {
        if (url.isEmpty()) {
            return null
        }
        try {
            prefixList.forEach {
                // A config prefix of "/" becomes "" after dealPrefix and is skipped here.
                if (it.isEmpty()) {
                    return@forEach
                }
                // The prefix is inserted into the regex unescaped, so characters such as '.' act
                // as regex metacharacters.
                val matcher: Matcher = createOrGetPattern(it).matcher(url)
                // A prefix with its own capturing groups raises groupCount above 3 and is never
                // accepted here.
                if (matcher.find() && matcher.groupCount() == 3) {
                    val channel = matcher.group(2)
                    val bundle = matcher.group(3)
                    // A url ending right after the channel, such as ".../ch/", yields an empty
                    // bundle, so the next prefix is tried instead.
                    if (channel.isNotNullOrEmpty() && bundle.isNotNullOrEmpty()) {
                        return ChannelBundleModel(channel, bundle, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return null
    }

    fun dealPrefix(str: String): String {
        var tmpStr: String = str
        // Only one trailing slash is removed ("a/b//" becomes "a/b/"), which keeps the pattern's
        // leading "/" from being doubled for a single slash.
        if (tmpStr.isNotEmpty() && tmpStr.lastIndexOf("/") == tmpStr.length - 1) {
            tmpStr = tmpStr.substring(0, tmpStr.length - 1)
        }
        return tmpStr
    }

    private val sPatternCacheMap = ConcurrentHashMap<String, Pattern>()

    private fun createOrGetPattern(cdnPrefix: String): Pattern {
        // Lookup and insert are separate steps, so two threads may both compile the same prefix;
        // the last write is kept.
        var pattern = sPatternCacheMap[cdnPrefix]
        if (pattern == null) {
            pattern = buildPrefixPattern(cdnPrefix)
            sPatternCacheMap[cdnPrefix] = pattern
        }
        return pattern
    }

    private fun buildPrefixPattern(cdnPrefix: String): Pattern {
        return Pattern.compile("$cdnPrefix$PREFIX_PATTERN")
    }

    private fun String?.isNotNullOrEmpty(): Boolean {
        if (this != null && this.isNotEmpty()) {
            return true
        }
        return false
    }
}
