// Stand-in for the privacy SDK's settings model: API control configs, scene rules, sampling and switches (from the "monitor" settings section).
package com.bytedance.helios.api.config

import com.google.gson.annotations.SerializedName

/** How an intercepted call's return value is made. */
data class TypeInfo(
    @SerializedName("raw_type")
    val rawTypeName: String = "",
    @SerializedName("owner_type")
    val ownerTypeName: String? = null,
    @SerializedName("argument_types")
    val argumentTypeNames: List<TypeInfo>? = null
)

data class ReturnConfig(
    @SerializedName("default_result")
    val defaultResult: String? = null,
    @SerializedName("default_value")
    val defaultValue: String? = null,
    @SerializedName("type_info")
    val typeInfo: TypeInfo? = null
)

/** One control: [expression] must hold for the call to be cut ([force]) or reported; [effectExpression] says when the control applies. */
data class ControlConfig(
    @SerializedName("expression")
    val expression: String = "",
    @SerializedName("parameters")
    val parameters: Map<String, String> = emptyMap(),
    @SerializedName("force")
    val force: Boolean = false,
    @SerializedName("effect_expression")
    val effectExpression: String = "true"
) {
    val conditionExpression: String
        get() = expression
}

/** The controls of a group of APIs. */
data class ApiInfo(
    @SerializedName("api_ids")
    val apiIds: List<Int> = emptyList(),
    @SerializedName("resource_ids")
    val resourceIds: List<String> = emptyList(),
    @SerializedName("control_config")
    val controlConfig: List<ControlConfig> = emptyList(),
    @SerializedName("return_config")
    val returnConfig: ReturnConfig? = null
) {
    val blockConfigs: List<ControlConfig>
        get() = controlConfig.filter { it.force }

    val monitorConfigs: List<ControlConfig>
        get() = controlConfig.filter { !it.force }
}

data class ApiConfig(
    @SerializedName("api_info_list")
    val apiInfoList: List<ApiInfo> = emptyList(),
    @SerializedName("default_api_info")
    val defaultApiInfo: ApiInfo = ApiInfo()
)

/** A rule the host switches on and off; "auto" rules follow their scene. */
data class RuleInfo(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("register_type")
    val registerType: String = "manual",
    @SerializedName("api_ids")
    val apiIds: List<String> = emptyList(),
    @SerializedName("resource_ids")
    val resourceIds: List<String> = emptyList()
)

/** A scene (such as before privacy consent) and the APIs cut or watched in it. */
data class SceneRuleInfo(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("block_apis")
    val blockApis: List<Int> = emptyList(),
    @SerializedName("monitor_apis")
    val monitorApis: List<Int> = emptyList(),
    @SerializedName("control_configs")
    val controlConfigs: List<ApiInfo> = emptyList(),
    @SerializedName("enabled")
    val enabled: Boolean = true
) {
    val blockApiIds: List<String>
        get() = blockApis.map { it.toString() }

    val monitorApiIds: List<String>
        get() = monitorApis.map { it.toString() }
}

data class SampleRateConfig(
    @SerializedName("app_ops_config")
    val appOpsConfig: Double = 0.0,
    @SerializedName("exception_sample_rate")
    val exceptionSampleRate: Double = 1.0
)

data class SettingsModel(
    @SerializedName("version")
    val version: String = "",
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
    val frequencyConfigs: List<FrequencyConfig> = emptyList()
) {
    /** A call limit: more than [maxCount] calls of [apiIds] within [duration] ms. */
    data class FrequencyConfig(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("api_ids")
        val apiIds: List<Int> = emptyList(),
        @SerializedName("duration")
        val duration: Long = 0L,
        @SerializedName("max_count")
        val maxCount: Int = 0
    )

    companion object {
        /** [update] with what it leaves empty taken from [original]. */
        @JvmStatic
        fun copyAndUpdate(original: SettingsModel, update: SettingsModel): SettingsModel = update.copy(
            testEnvChannels = update.testEnvChannels.ifEmpty { original.testEnvChannels },
            apiConfig = if (update.apiConfig.apiInfoList.isEmpty()) original.apiConfig else update.apiConfig,
            ruleInfoList = update.ruleInfoList.ifEmpty { original.ruleInfoList },
            frequencyConfigs = update.frequencyConfigs.ifEmpty { original.frequencyConfigs }
        )
    }
}

/** The host's settings source; [getModel] gives the current model. */
abstract class AbstractSettings {
    interface OnSettingsChangedListener {
        fun onNewSettings(settings: SettingsModel)
    }

    abstract fun getModel(): SettingsModel
}
