/*
 * Evaluates the legacy configuration rules for a privacy event. It finds the ApiInfo entries that
 * match the event, then checks the effect and condition expressions of each block or monitor
 * config against a variable map. onNewSettings rebuilds the map of named conditions those
 * expressions can call, and until it runs the map is empty and no config can hit. A hit in monitor
 * mode is recorded and the search goes on, while a hit in block mode triggers interception and
 * ends the call at once.
 */
package com.bytedance.helios.sdk.engine

import android.os.Build
import com.bytedance.helios.api.config.ApiInfo
import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.api.consumer.Logger
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.host.IEngineManager
import com.bytedance.helios.sdk.DetectionManager
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.rule.RuleChangeSubject
import com.bytedance.helios.sdk.rule.condition.BackgroundCondition
import com.bytedance.helios.sdk.rule.condition.ConditionDef
import com.bytedance.helios.sdk.rule.condition.FrequencyCondition
import com.bytedance.helios.sdk.rule.condition.ParameterCondition
import com.bytedance.helios.sdk.rule.condition.SceneCondition
import com.bytedance.helios.sdk.rule.degrade.InterceptUtil
import com.bytedance.helios.sdk.rule.expression.ParserExecutor

object LegacyEngineManager : IEngineManager {
    /**
     * The values are lambdas, so each variable is read only when an expression asks for it, and
     * null strings become empty strings.
     */
    private val baseExpressionEnv = mapOf<String, () -> Any>(
        "\$region" to { HeliosEnvImpl.get().userRegion ?: "" },
        "\$channel" to { HeliosEnvImpl.get().channel ?: "" },
        "\$version_code" to { HeliosEnvImpl.get().appVersionCode },
        "\$device_id" to { HeliosEnvImpl.get().deviceId ?: "" },
        "\$os_version" to { Build.VERSION.SDK_INT },
        "\$first_start" to { HeliosEnvImpl.get().isFirstStart },
        "\$app_id" to { HeliosEnvImpl.get().appId },
    )
    /**
     * Keys carry a leading dollar sign, so a rule named x is referenced as $x in expressions.
     */
    private var conditions = mutableMapOf<String, ConditionDef>()

    private fun getApiInfoList(apiId: Int, resourceId: String? = null): List<ApiInfo> {
        // A resource id from the detection config wins over the one on the event, and a blank or
        // null id leaves only the apiId match.
        val resolvedResourceId = DetectionManager.getApiConfig(apiId)?.resourceId ?: resourceId
        val settings = HeliosEnvImpl.get().settings
        var apiInfoList =
            settings.apiConfig.apiInfoList.filter {
                it.apiIds.contains(apiId) || (!resolvedResourceId.isNullOrBlank() && it.resourceIds.contains(
                    resolvedResourceId
                ))
            }
        if (apiInfoList.isEmpty()) {
            // Falls back to the default entry, so the caller always has at least one ApiInfo to
            // check.
            apiInfoList = listOf(HeliosEnvImpl.get().settings.apiConfig.defaultApiInfo)
        }
        return apiInfoList
    }

    override fun onNewSettings(newSettings: SettingsModel) {
        // Builds a new map and swaps it in. Later puts overwrite earlier ones with the same key,
        // so the built-in background, frequency and parameter conditions win over rule names.
        conditions = mutableMapOf<String, ConditionDef>().apply {
            HeliosEnvImpl.get().settings.ruleInfoList.forEach { ruleInfo ->
                put("$${ruleInfo.name}", SceneCondition(ruleInfo.name))
            }
            HeliosEnvImpl.get().defaultRuleInfo.entries.forEach { it ->
                put("$${it.key}", SceneCondition(it.key))
            }
            BackgroundCondition().let {
                put("$${it.name()}", it)
            }
            FrequencyCondition().let {
                put("$${it.name()}", it)
            }
            ParameterCondition(false).let {
                put("$${it.name()}", it)
            }
        }

        //notify auto rule
        HeliosEnvImpl.get().settings.ruleInfoList.filter { it.registerType == "auto" }
            .forEach { ruleInfo -> RuleChangeSubject.notify(ruleInfo) }
    }

    /**
     * Unlike the non-blocking ParameterCondition(false) in the map, this one is used only on the
     * block path below.
     */
    private val blockParameterCondition = ParameterCondition(true)

    override fun validateRules(event: PrivacyEvent, isBlock: Boolean): Boolean {
        var isHitRule = false
        val apis = getApiInfoList(event.eventId, event.resourceId)
        for (api in apis) {
            // A fresh copy is made for each ApiInfo, so the condition lambdas below bind to this
            // api and not to one from an earlier pass of the loop.
            val expressionEnv = baseExpressionEnv.toMutableMap()

            // Scene Condition
            for (it in conditions) {
                // Each condition runs only if an expression references its name.
                expressionEnv[it.key] = {
                    it.value.satisfied(event, api)
                }
            }

            // Control Config
            val configs = if (isBlock) api.blockConfigs else api.monitorConfigs
            for (config in configs) {
                val isEffectConfig =
                    ParserExecutor.getParseExecuteResult(config.effectExpression, expressionEnv)
                Logger.i(
                    "Helios-Control-Api",
                    "${type()} validateRules isBlock=$isBlock isEffectConfig=$isEffectConfig effectExpression=${config.effectExpression} id=${event.eventId} startedTime=${event.startedTime}"
                )
                if (!isEffectConfig) {
                    continue
                }
                // With no conditions loaded, an effective config is logged but can never hit.
                if (conditions.isNotEmpty()) {
                    // The event carries the api and config under evaluation, and after the loops
                    // it holds the last ones checked.
                    event.controlExtra.apiInfo = api
                    event.controlExtra.controlConfig = config
                    val isCondition = ParserExecutor.getParseExecuteResult(config.conditionExpression, expressionEnv)
                    Logger.i(
                        "Helios-Control-Api",
                        "${type()} validateRules isBlock=$isBlock isCondition=$isCondition conditionExpression=${config.conditionExpression} id=${event.eventId} startedTime=${event.startedTime}"
                    )

                    // 满足规则触发策略
                    if (isCondition) {
                        isHitRule = true
                        event.controlExtra.hitControlConfigs.add(config)
                        // 1.1判断是否需要阻断
                        // 1.2识别是否触发拦截
                        if (isBlock) {
                            // For these two event ids with a parameter warning, the blocking
                            // parameter condition is also evaluated before interception.
                            if (event.eventId == 102600 ||
                                event.eventId == 102601
                            ) {
                                if (event.warningTypes.contains("parameter")) {
                                    blockParameterCondition.satisfied(event, api)
                                }
                            }
                            val apiInfo = event.controlExtra.apiInfo as ApiInfo?
                            InterceptUtil.handleInterceptResult(event, apiInfo?.returnConfig)
                            // Returns on the first blocking hit, so later configs and apis are not
                            // examined.
                            return isHitRule
                        }
                    }
                }
            }
        }
        return isHitRule
    }

    override fun type(): String {
        return "legacy_engine"
    }
}
