/*
 * Turns a namespace's JSON permission config into per-URL rules for bridge calls. Configs are
 * grouped by shortened host, meaning the last two dot-separated labels. getRule drops the query
 * and fragment from a URL and returns the cached rule for it, or builds one by matching each
 * pattern for that host. A built rule keeps the highest matching access and joins the matching
 * method lists. parseConfig and syncConfigMap change the config map and clear the cache, and
 * failures are written to the call's report model as numeric reasons.
 */
package com.bytedance.sdk.xbridge.auth.entity

import android.net.Uri
import android.text.TextUtils
import android.util.LruCache
import com.bytedance.sdk.xbridge.auth.PermissionPool
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall
import org.json.JSONObject
import java.util.regex.Pattern

class PermissionConfigNamespace (
    val namespace: String,
    cacheCapacity: Int = DEFAULT_CACHE_CAPACITY,
    json: JSONObject?
) {

    /**
     * Keyed by the normalised URL from getRule. Its values are derived from permissionConfigMap,
     * so every change to that map must evict it.
     */
    private var ruleCache: LruCache<String, PermissionRule>? = null

    /**
     * Keys are shortened hosts. parseConfig replaces the map whole, while syncConfigMap merges
     * into it.
     */
    private var permissionConfigMap: MutableMap<String, MutableList<PermissionConfig>> = mutableMapOf()

    init {
        ruleCache = LruCache(if (cacheCapacity>0) cacheCapacity else DEFAULT_CACHE_CAPACITY)
        // The cache is created first because parseConfig calls evictAll on it.
        parseConfig(json)
    }

    private fun createRule(url: String, bridgeCall: BridgeCall): PermissionRule {
        val authTimeLineEvent = bridgeCall.authTimeLineEvent
        var access = PermissionPool.Access.PUBLIC
        val includedMethods = mutableListOf<String>()
        val excludedMethods = mutableListOf<String>()
        val uri = Uri.parse(url)

        var scheme = uri.scheme
        var host = uri.authority
        var shortHost = getShortenedHost(host)
        return when {
            TextUtils.isEmpty(scheme) ||
                    TextUtils.isEmpty(host) ||
                    shortHost == null -> {
                authTimeLineEvent.add("permission_config_namespace$namespace", JSONObject()
                    .put("rule_access", access.value)
                    .put("host", host)
                    .put("schema", scheme)
                    .put("short_host", shortHost)
                )
                val rule = PermissionRule(access, includedMethods, excludedMethods)
                ruleCache?.put(url, rule)
                // Reason 3 is recorded when the URL lacks the parts needed for a lookup.
                bridgeCall.authReportModel.jsbAuthFailReason = 3
                rule
            }
            else -> {
                val configList = getRemoteConfigList(shortHost)
                // Reason 4 marks a short host with no config entry. The rule then stays PUBLIC
                // with empty method lists.
                if (configList == null) {
                    bridgeCall.authReportModel.jsbAuthFailReason = 4
                }
                val jsonObject = JSONObject().put("short_host", shortHost)
                configList?.forEach {
                    if (null != it.pattern) {
                        jsonObject.put(it.pattern.toString(), it.access.value)
                    }
                    // find() matches anywhere in the URL, so a pattern needs anchors to match the
                    // whole URL. A null pattern never matches.
                    val matcher = it.pattern?.matcher(url)
                    if (matcher?.find() == true) {
                        // Enum ordinals are compared here, so a later matching config never lowers
                        // the level.
                        if (it.access >= access) {
                            access = it.access
                        }
                        includedMethods += it.includedMethods
                        excludedMethods += it.excludedMethods
                    } else {
                        // Each config that does not match, including one with a null pattern, sets
                        // the reason to 0.
                        bridgeCall.authReportModel.jsbAuthFailReason = 0
                    }
                }
                val rule = PermissionRule(access, includedMethods, excludedMethods)
                ruleCache?.put(url, rule)
                rule
            }
        }
    }

    /**
     * Example: "a.b.example.com" gives "example.com", "example.com" is returned unchanged, and a
     * host with no dot (or an empty host) gives null.
     */
    private fun getShortenedHost(host: String?): String? {
        if (host == null) {
            return null
        }
        val parts = host.split(Regex("[.]"))
        return if (parts.size < 2) {
            null
        } else if (parts.size == 2) {
            host
        } else {
            parts[parts.size - 2] + "." + parts[parts.size - 1]
        }
    }




    /**
     * Reads content as an object that maps each host to an array of config objects. Host keys are
     * used verbatim, so they must already be shortened hosts for lookups to find them. A null json
     * or a missing content object leaves the map empty.
     */
    private fun parseConfig(json: JSONObject?) {
        val configMap = linkedMapOf<String, MutableList<PermissionConfig>>()
        json?.optJSONObject("content")?.run {
            for (host in keys()) {
                val configArray = optJSONArray(host)
                val configList = mutableListOf<PermissionConfig>()
                for (i in 0 until (configArray?.length() ?: 0)) {
                    // parseConfigJSON never returns null, so every element is added. A null
                    // element yields a PUBLIC config with a null pattern.
                    parseConfigJSON(configArray?.optJSONObject(i))?.let {
                        configList.add(it)
                    }
                }
                configMap[host] = configList
            }
        }
        permissionConfigMap = configMap
        // Cached rules were built from the previous map.
        ruleCache?.evictAll()
    }


    /**
     * getString throws JSONException when "pattern" or "group" is missing, and the exception
     * propagates out of parseConfig. An invalid regex only yields a null pattern, and an unknown
     * group becomes PUBLIC via PermissionPool.from.
     */
    private fun parseConfigJSON(json: JSONObject?) : PermissionConfig {
        var pattern: Pattern? = null
        var group = ""
        var includedMethods = mutableListOf<String>()
        var excludedMethods = mutableListOf<String>()
        json?.apply {
            val patternStr = getString("pattern")
            pattern = try {
                Pattern.compile(patternStr)
            } catch (e: Throwable) {
                null
            }
            group = getString("group")
            optJSONArray("included_methods")?.apply {
                for (i in 0 until (length() ?: 0)) {
                    getString(i)?.let {
                        includedMethods.add(it)
                    }
                }
            }

            optJSONArray("excluded_methods")?.apply {
                for (i in 0 until (length() ?: 0)) {
                    getString(i)?.let {
                        excludedMethods.add(it)
                    }
                }
            }
        }
        return PermissionConfig(
            pattern = pattern,
            access = PermissionPool.from(group),
            includedMethods = includedMethods,
            excludedMethods = excludedMethods
        )
    }

    /**
     * Uses host rather than authority, so a port does not change the lookup. Patterns are matched
     * against the full URL, query included, and no rule is built or cached.
     */
    internal fun checkPermissionConfigContainsUrl(
        uri: Uri,
    ): Boolean {
        val shortenedHost = getShortenedHost(uri.host)
        val url = uri.toString()
        if (shortenedHost.isNullOrEmpty()) {
            return false
        }
        // 如果host和path都在白名单中，返回true
        val configList = getRemoteConfigList(shortenedHost)
        configList?.forEach {
            val matcher = it.pattern?.matcher(url)
            if (matcher?.find() == true) {
                return true
            }
        }
        return false
    }

    fun getHostList() : Set<String> {
        return permissionConfigMap.keys
    }

    fun getRemoteConfigList(host: String) : MutableList<PermissionConfig>? {
        return permissionConfigMap[host]
    }

    fun getRule(rawUrl: String, bridgeCall: BridgeCall): PermissionRule {
        var authTimeLineEvent = bridgeCall.authTimeLineEvent
        val uri = Uri.parse(rawUrl)

        val scheme = uri.scheme
        val host = uri.authority
        val path = uri.path
        val url = Uri.Builder()
            .scheme(scheme)
            .authority(host)
            .path(path)
            .toString()
        return when {
            host.isNullOrEmpty() -> {
                bridgeCall.authReportModel.jsbAuthFailReason = 3
                PermissionRule(access = PermissionPool.Access.PUBLIC)
            }
            else -> {
                ruleCache?.get(url)?.let {
                    return it
                }
                createRule(url, bridgeCall)
            }
        }
    }


    /**
     * Hosts present in configMap have their lists replaced; hosts absent from it keep theirs.
     */
    fun syncConfigMap(configMap: MutableMap<String, MutableList<PermissionConfig>>) {
        // Merges into the live map and evicts ruleCache, since cached rules come from the old
        // entries.
        permissionConfigMap.putAll(configMap)
        ruleCache?.evictAll()
    }

    /**
     * Unlike syncConfigMap, this replaces the whole map and then clears the cache.
     */
    fun update(json: JSONObject?) {
        parseConfig(json)
    }

    companion object {
        const val DEFAULT_CACHE_CAPACITY = 16
    }
}
