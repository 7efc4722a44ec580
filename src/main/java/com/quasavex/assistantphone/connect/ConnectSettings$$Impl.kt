package com.quasavex.assistantphone.connect

import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quasavex.assistantphone.connect.bean.AioConfigDefaultValue
import com.quasavex.assistantphone.connect.bean.AioConfigItem
import com.quasavex.assistantphone.connect.bean.AlogReportConfigItem
import com.quasavex.assistantphone.connect.bean.PicoFeatureGatingConfigDefaultValue
import com.quasavex.assistantphone.connect.bean.PicoFeatureGatingConfigItem
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads each connect setting from its storage as JSON, falling back to the built-in default when
 * the storage holds none or holds one that does not parse; new settings data rewrites the storage.
 */
@Suppress("UNCHECKED_CAST")
class `ConnectSettings$$Impl`(private val mStorage: Storage?) : ConnectSettings {
    private val mCachedSettings = ConcurrentHashMap<String, Any>()

    private fun <T : Any> read(key: String, type: java.lang.reflect.Type, default: () -> T): T {
        mCachedSettings[key]?.let { return it as T }
        val stored: T? = mStorage?.takeIf { it.contains(key) }?.let {
            try {
                GSON.fromJson<T>(it.getString(key), type)
            } catch (e: Exception) {
                null
            }
        }
        val value = stored ?: default()
        mCachedSettings[key] = value
        return value
    }

    override fun aioConfigItems(): List<AioConfigItem>? =
        read(KEY_AIO, object : TypeToken<List<AioConfigItem>>() {}.type) { AioConfigDefaultValue().create() }

    override fun picoFeatureGatingConfig(): PicoFeatureGatingConfigItem =
        read(KEY_GATING, object : TypeToken<PicoFeatureGatingConfigItem>() {}.type) { PicoFeatureGatingConfigDefaultValue().create() }

    override fun alogReportConfigItem(): AlogReportConfigItem =
        read(KEY_ALOG, AlogReportConfigItem::class.java) { AlogReportConfigItem() }

    override fun updateSettings(settingsData: SettingsData?) {
        val storage = mStorage ?: return
        val appSettings = settingsData?.appSettings ?: return
        for (key in arrayOf(KEY_AIO, KEY_GATING, KEY_ALOG)) {
            if (appSettings.has(key)) {
                storage.putString(key, appSettings.optString(key))
                mCachedSettings.remove(key)
            }
        }
        storage.apply()
    }

    companion object {
        private const val KEY_AIO = "aio_config_items"
        private const val KEY_GATING = "pico_feature_gating_config"
        private const val KEY_ALOG = "alog_report_config"
        private val GSON = Gson()
    }
}
