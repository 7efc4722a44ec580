// Stand-in for the bridge SDK's auth rules: rules per host parsed from the auth content
// ({"content": {host: [{pattern, group, included_methods, excluded_methods}]}, "overridden_methods": {...}}).
package com.bytedance.sdk.bridge.auth.privilege

import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.auth.model.AuthRule
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

class JsBridgeAuthManager private constructor() {
    private val authRules = ConcurrentHashMap<String, List<AuthRule>>()
    private val overriddenMethods = ConcurrentHashMap<String, List<String>>()
    private var stored: String? = null

    fun isNewAuthRequestEnable(): Boolean = BridgeManager.getBridgeLazyConfig()?.isNewAuthRequestEnable ?: false

    fun getLocalFileUrl(): String? = BridgeManager.getBridgeLazyConfig()?.localFileUrl

    fun tryGetAuthRuleMap(): Map<String, List<AuthRule>> = authRules

    fun tryGetOverriddenMethods(): Map<String, List<String>> = overriddenMethods

    fun storeJsAuthRule(content: String?) {
        stored = content
    }

    fun parseAccessKeyContentToAuthRule(content: String?) {
        val json = runCatching { JSONObject(content ?: return) }.getOrNull() ?: return
        json.optJSONObject("content")?.let { hosts ->
            for (host in hosts.keys()) {
                val array = hosts.optJSONArray(host) ?: continue
                authRules[host] = (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { rule ->
                    AuthRule().apply {
                        pattern = rule.optString("pattern")
                        group = rule.optString("group")
                        includedMethods = strings(rule.optJSONArray("included_methods"))
                        excludedMethods = strings(rule.optJSONArray("excluded_methods"))
                    }
                }
            }
        }
        json.optJSONObject("overridden_methods")?.let { groups ->
            for (group in groups.keys()) overriddenMethods[group] = strings(groups.optJSONArray(group))
        }
    }

    private fun strings(array: JSONArray?): MutableList<String> =
        (0 until (array?.length() ?: 0)).map { array!!.optString(it) }.toMutableList()

    companion object {
        private val INSTANCE = JsBridgeAuthManager()

        @JvmStatic
        fun getInstance(): JsBridgeAuthManager = INSTANCE
    }
}
