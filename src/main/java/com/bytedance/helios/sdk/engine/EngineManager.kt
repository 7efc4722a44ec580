/*
 * Routes privacy events to one or more rule engines, chosen by the engineType setting. The init
 * block maps each engine type name to an ordered list of engines, so "both_engine" runs the legacy
 * engine before the rule engine. onNewSettings must reach at least one engine before validateRules
 * does anything, because isEngineReady starts false and validateRules returns false until then.
 * The run time of each engine is reported under a name built from its type and the block flag.
 */
package com.bytedance.helios.sdk.engine

import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.host.IEngineManager
import com.bytedance.helios.api.rule.ParameterChecker
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.consumer.ReportWrapper
import com.bytedance.helios.sdk.rule.parameter.GeoLocationInvokeChecker
import com.bytedance.helios.sdk.rule.parameter.GeoLocationShowPromptChecker
import com.bytedance.helios.sdk.rule.parameter.OnPermissionRequestChecker
import java.util.concurrent.ConcurrentHashMap

object EngineManager : IEngineManager {
    var parameterCheckers: MutableList<ParameterChecker> = mutableListOf(
        GeoLocationInvokeChecker,
        GeoLocationShowPromptChecker,
        OnPermissionRequestChecker
    )
    /**
     * Set only inside the loop of onNewSettings, so it stays false when the configured engine type
     * has no registered list.
     */
    var isEngineReady = false
    private val engineManagers = ConcurrentHashMap<String, List<IEngineManager>>()

    init {
        registerEngineManager("rule_engine", RuleEngineManager)
        registerEngineManager("legacy_engine", LegacyEngineManager)
        registerEngineManager("both_engine", LegacyEngineManager, RuleEngineManager)
    }

    private fun validEngineManagers(engineType: String): List<IEngineManager>? =
        engineManagers[engineType]

    override fun onNewSettings(newSettings: SettingsModel) {
        val engineType = HeliosEnvImpl.get().settings.engineType
        validEngineManagers(engineType)?.forEach {
            it.onNewSettings(newSettings)
            isEngineReady = true
        }
    }

    fun registerEngineManager(engineType: String, vararg iEngineManager: IEngineManager) {
        // Replaces any earlier list for the same type, and the vararg order is the order the
        // engines run in.
        engineManagers[engineType] = iEngineManager.toList()
    }

    fun switchCustomParameterHandler(parameterHandler: ParameterChecker, enable: Boolean) {
        if (enable) {
            // The contains check keeps a single copy of each checker, and remove drops only the
            // first match.
            if (!parameterCheckers.contains(parameterHandler)) {
                parameterCheckers.add(parameterHandler)
            }
        } else {
            parameterCheckers.remove(parameterHandler)
        }
    }

    override fun validateRules(event: PrivacyEvent, isBlock: Boolean): Boolean {
        if (!isEngineReady) {
            return false
        }
        var isHitRule = false
        validEngineManagers(HeliosEnvImpl.get().settings.engineType)?.forEach {
            val checkerStartTimeStamp = System.currentTimeMillis()
            // Every engine is called even after an earlier one has hit, because the call comes
            // before the OR.
            val hitRule = it.validateRules(event, isBlock)
            //本次规则命中、或者已经命中过规则
            isHitRule = hitRule || isHitRule

            val prefix = if (it.type() == "rule_engine") "rule" else "legacy"
            val suffix = when (isBlock) {
                true -> "F"
                else -> "G"
            }
            // For example, the legacy engine with isBlock true reports legacyFEngineExecute, and
            // any type other than rule_engine gets the legacy prefix.
            val checkerType = "${prefix}${suffix}EngineExecute"
            //统计所有规则校验耗时，自行按id tag筛选为规则引擎、经典引擎
            ReportWrapper.report(checkerType, checkerStartTimeStamp, true)
        }
        return isHitRule
    }

    override fun type(): String {
        return "both_engine"
    }
}
