// Stand-in for the privacy SDK's settings: the "timon_config" JSON of the app settings the host's settings sync keeps (its local copy, LocalCache), one section per service.
package com.bytedance.timonbase.config

import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.timonbase.TMEnv
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object TMConfigService {
    const val PREFS_KEY = "timon_config"

    @Volatile
    private var config: JsonObject = JsonObject()

    /** The section of the settings named [key], or null when there is none. */
    @JvmStatic
    fun getConfigJson(key: String): JsonObject? = config.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    /** The section [key] of the setting [settingKey]; only "timon_config" is held here. */
    @JvmStatic
    fun getConfigJson(settingKey: String, key: String): JsonObject? = if (settingKey == PREFS_KEY) getConfigJson(key) else null

    /** Reads the "timon_config" of the settings the host's sync fetched last; returns whether they changed. */
    @JvmStatic
    fun reload(): Boolean {
        val context = TMEnv.application ?: return false
        val text = LocalCache.getInstance(context).getLocalSettingsData("")?.appSettings?.opt(PREFS_KEY)?.toString() ?: return false
        val parsed = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return false
        if (parsed == config) return false
        config = parsed
        return true
    }

    /** The whole settings object. */
    @JvmStatic
    fun root(): JsonObject = config
}

/** Boolean switches of the "init" section, addressed by dotted path (e.g. "init.monitor.enable"). */
object TMInitConfigService {
    @JvmStatic
    fun getBoolean(path: String, default: Boolean): Boolean {
        var node: com.google.gson.JsonElement? = TMConfigService.root()
        for (part in path.split('.')) {
            node = node?.takeIf { it.isJsonObject }?.asJsonObject?.get(part) ?: return default
        }
        return runCatching { node!!.asBoolean }.getOrDefault(default)
    }
}

/** Fetches the settings; [force] reloads even when a copy is held. */
fun interface TMSettingFetcher {
    operator fun invoke(token: String, force: Boolean)
}
