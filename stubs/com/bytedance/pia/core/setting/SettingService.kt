// Stand-in for the PIA SDK's settings service: the settings stream ({"base": {...}, "feature": {...}, "v1": {...}})
// parsed into the base, feature and v1 settings, with the update state.
package com.bytedance.pia.core.setting

import android.net.Uri
import com.bytedance.keva.Keva
import com.bytedance.pia.core.api.PiaAppInfo
import org.json.JSONObject
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

object SettingService {
    val isUpdating = AtomicBoolean(false)
    val hasUpdate = AtomicBoolean(false)
    var lastUpdatedTime = 0L
    var lastError: Throwable? = null
        private set

    var baseSettings: Map<*, *> = emptyMap<String, Any>()
    var featSettings: Map<*, *> = emptyMap<String, Any>()
    var settingsV1: Map<*, *> = emptyMap<String, Any>()
    var curSettingsV1 = SettingsV1()
    var curGlobalBase = BaseSetting()
    var curGlobalFeature = FeatureSetting()
    var settings: Keva? = null
    var version: String = ""
    var appInfo = PiaAppInfo()
    var requestAPI: Uri = Uri.EMPTY
    var apiHost: String = ""

    fun handleStream(data: InputStream) {
        val json = JSONObject(data.bufferedReader().use { it.readText() })
        baseSettings = toMap(json.optJSONObject("base"))
        featSettings = toMap(json.optJSONObject("feature"))
        settingsV1 = toMap(json.optJSONObject("v1"))
        curGlobalBase = BaseSetting(baseSettings)
        curGlobalFeature = FeatureSetting(featSettings)
        curSettingsV1 = SettingsV1(settingsV1)
        json.optString("version").takeIf { it.isNotEmpty() }?.let { version = it }
    }

    fun onUpdateError(throwable: Throwable) {
        lastError = throwable
        isUpdating.set(false)
    }

    private fun toMap(json: JSONObject?): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        json?.keys()?.forEach { map[it] = json.opt(it) }
        return map
    }
}
