/*
 * Holds the current Helios SettingsModel, parsed with Gson from the "monitor" config into
 * HeliosSettingsModelV2 and then converted with toModelV1. Until a parse succeeds, get returns
 * defaults built from a default V2 model. Creating the instance loads the config once, and
 * flushHeliosConfig loads it again.
 */
package com.bytedance.timon_monitor_impl.settings

import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.TMLogger
import com.bytedance.timonbase.config.TMConfigService
import com.google.gson.Gson
import com.google.gson.JsonObject

class HeliosSettings {
    companion object {
        private const val TAG = "HeliosSettings"

        /**
         * Created lazily with synchronization, so the first access also performs the first config
         * load.
         */
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HeliosSettings()
        }

        val DEFAULT_SETTINGS by lazy {
            HeliosSettingsModelV2().toModelV1()
        }
    }

    private var settingModel: SettingsModel? = null

    private fun getSettingModel(): SettingsModel? {
        return settingModel ?: DEFAULT_SETTINGS
    }

    init {
        flushHeliosConfig()
    }

    private fun updateConfigs(jsonObject: JsonObject?) {
        // A missing config leaves the current model unchanged.
        jsonObject ?: return
        try {
            val gson = Gson()
            val modelV2 = gson.fromJson<HeliosSettingsModelV2>(jsonObject, HeliosSettingsModelV2::class.java)
            settingModel = modelV2.toModelV1()
            TMLogger.d(TAG, "settingmodel:", getSettingModel())
        } catch (e: Exception) {
            // In debug builds a parse failure propagates; otherwise the previous model is kept.
            if (TMEnv.DEBUG) throw e
        }
    }

    fun flushHeliosConfig() {
        TMConfigService.getConfigJson("monitor")?.let {
            TMLogger.d(TAG, "helios-config:", it)
            updateConfigs(it)
        }
    }

    /**
     * The assertion throws only if both the loaded model and the default are null.
     */
    fun get(): SettingsModel = getSettingModel()!!
}
