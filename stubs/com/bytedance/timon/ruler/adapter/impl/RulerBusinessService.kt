// Stand-in for the privacy SDK's rule-engine adapter: strategy sets from the "rule_engine_config" settings, validated with the rule engine (RulerSDK, express).
package com.bytedance.timon.ruler.adapter.impl

import android.app.Application
import com.bytedance.ruler.RulerConfig
import com.bytedance.ruler.RulerSDK
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IParamGetter
import com.bytedance.ruler.base.interfaces.Operator
import com.bytedance.ruler.base.models.StrategyExecuteResult
import com.bytedance.ruler.executor.RuleExecutor
import com.bytedance.ruler.model.RuleModel
import com.bytedance.ruler.quick.QuickAnalyzer
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.ITMBusinessService
import com.bytedance.timonbase.TMInitialExtra
import com.bytedance.timonbase.TMInjection
import com.bytedance.timonbase.config.TMConfigService
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.security.MessageDigest

interface IRulerBusinessService : ITMBusinessService {
    fun addFunction(func: Func)

    fun addOperator(operator: Operator)

    fun registerParamGetter(paramGetter: IParamGetter<*>)

    /** Picks the strategies of the set named by params["source"] and runs their rules. */
    fun validate(params: Map<String, *>): StrategyExecuteResult

    /** Digest of the strategy sets in use. */
    fun getStrategySignature(): String
}

/** The sources the hard-coded validators answer for. */
interface IRulerHardCodeValidatorService {
    val guardSource: String?

    val fuseSource: String?
}

/**
 * The "rule_engine_config" settings section:
 * {"enable": true, "strategy_sets": {"<source>": {
 *     "strategy_select": [{"key": "...", "cel": "<condition>", "conf": "<strategy name>" or ["<name>", ...]}],
 *     "strategies": {"<strategy name>": [{"key": "...", "cel": "<condition>", "conf": {"action": "fuse" or "report", "fuse_result": {"<api id>": "<ReturnConfig json>"}}}]}}}}
 */
class RulerSettings(
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("strategy_sets")
    val strategySets: Map<String, StrategySet> = emptyMap()
) {
    class StrategySet(
        @SerializedName("strategy_select")
        val strategySelect: List<RuleModel> = emptyList(),
        @SerializedName("strategies")
        val strategies: Map<String, List<RuleModel>> = emptyMap()
    )
}

class RulerBusinessService : IRulerBusinessService {
    @Volatile
    private var settings = RulerSettings()

    @Volatile
    private var signature = ""

    override fun businessName(): String = "ruler"

    override fun addFunction(func: Func) {
        RulerSDK.addFunction(func)
    }

    override fun addOperator(operator: Operator) {
        RulerSDK.addOperator(operator)
    }

    override fun registerParamGetter(paramGetter: IParamGetter<*>) {
        RulerSDK.registerParamGetter(paramGetter)
    }

    override fun getStrategySignature(): String = signature

    /** Takes the strategy sets of [config] and compiles their rules. */
    fun updateSettings(config: JsonObject?) {
        val parsed = config?.let { TMInjection.gson.fromJson(it, RulerSettings::class.java) } ?: RulerSettings()
        val analyzer = QuickAnalyzer()
        parsed.strategySets.values.forEach { set ->
            (set.strategySelect + set.strategies.values.flatten()).forEach { rule ->
                rule.cl = runCatching { RulerSDK.preParse(rule) }.getOrNull()
                if (RulerSDK.enableQuickExecutor()) analyzer.analyse(rule)
            }
        }
        settings = parsed
        signature = config?.toString()?.let { text ->
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        } ?: ""
    }

    override fun validate(params: Map<String, *>): StrategyExecuteResult {
        val source = params["source"] as? String ?: return StrategyExecuteResult(301, "no source")
        if (RulerSDK.enableHardCode()) {
            RulerSDK.getHardCodeValidator(source)?.let {
                @Suppress("UNCHECKED_CAST")
                return it.validate(params.filterValues { v -> v != null } as Map<String, Any>)
            }
        }
        if (!RulerSDK.enable() || !settings.enable) return StrategyExecuteResult(302, "rule engine off")
        val set = settings.strategySets[source] ?: return StrategyExecuteResult(303, "no strategy set for $source")
        val selection = RuleExecutor.executeRules(set.strategySelect, false, params, emptyMap())
        val names = selection.ruleResults.filter { it.code == 0 }.flatMap { strategyNames(it.result) }.distinct()
        if (names.isEmpty()) return StrategyExecuteResult(309, "ruleSetArray is empty", isFinalSubmit = true, params = selection.params)
        val rules = names.flatMap { set.strategies[it].orEmpty() }.distinct()
        val execution = RuleExecutor.executeRules(rules, false, params, emptyMap())
        return StrategyExecuteResult(0, isFinalSubmit = true, params = execution.params, bizTags = names, ruleResults = execution.ruleResults)
    }

    private fun strategyNames(conf: JsonElement?): List<String> = when {
        conf == null || conf.isJsonNull -> emptyList()
        conf.isJsonArray -> conf.asJsonArray.map { it.asString }
        else -> listOf(conf.asString)
    }
}

/** Starts the rule engine with Timon and hands it the strategy sets. */
class RulerLifecycleService : ITMLifecycleService {
    private val business: RulerBusinessService?
        get() = com.ss.android.ugc.aweme.framework.services.ServiceManager.get()
            .getService(IRulerBusinessService::class.java) as? RulerBusinessService

    override fun configKey(): String = "rule_engine_config"

    override fun init(appId: Int, channelId: String, deviceIdGetter: () -> String, context: Application, extra: TMInitialExtra?) {
        RulerSDK.init(RulerConfig {
            enable = true
            mApplicationContext = context
        })
        business?.updateSettings(TMConfigService.getConfigJson(configKey()))
    }

    override fun onConfigUpdate() {
        business?.updateSettings(TMConfigService.getConfigJson(configKey()))
    }

    override fun release() {}
}
