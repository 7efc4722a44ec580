// Stand-in for the privacy SDK's "monitor" settings section, read as JSON and turned into the settings model.
package com.bytedance.timon_monitor_impl.settings

import com.bytedance.helios.api.config.ApiConfig
import com.bytedance.helios.api.config.RuleInfo
import com.bytedance.helios.api.config.SampleRateConfig
import com.bytedance.helios.api.config.SettingsModel
import com.google.gson.annotations.SerializedName

data class HeliosSettingsModelV2(
    @SerializedName("version")
    val version: String = "v2-default",
    @SerializedName("enabled")
    val enabled: Boolean = true,
    @SerializedName("engine_type")
    val engineType: String = "rule_engine",
    @SerializedName("test_env_channels")
    val testEnvChannels: List<String> = emptyList(),
    @SerializedName("background_freeze_duration")
    val backgroundFreezeDuration: Long = 5000L,
    @SerializedName("permission_check_report")
    val permissionCheckReport: Boolean = true,
    @SerializedName("enable_parameter_checker")
    val enableParameterChecker: Boolean = false,
    @SerializedName("sample_rate_config")
    val sampleRateConfig: SampleRateConfig = SampleRateConfig(),
    @SerializedName("api_config")
    val apiConfig: ApiConfig = ApiConfig(),
    @SerializedName("rule_info_list")
    val ruleInfoList: List<RuleInfo> = emptyList(),
    @SerializedName("frequency_configs")
    val frequencyConfigs: List<SettingsModel.FrequencyConfig> = emptyList()
) {
    fun toModelV1(): SettingsModel = SettingsModel(
        version, enabled, engineType, testEnvChannels, backgroundFreezeDuration, permissionCheckReport, enableParameterChecker,
        sampleRateConfig, apiConfig, ruleInfoList, frequencyConfigs
    )
}
