// Stand-in for the privacy SDK's rule switches: which scene rules are on ("auto" rules start on), switched by the host.
package com.bytedance.helios.sdk.rule.impl

import com.bytedance.helios.api.config.RuleInfo
import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.helios.sdk.rule.RuleChangeObserver
import java.util.concurrent.ConcurrentHashMap

object RulesManager : RuleChangeObserver {
    private val enabled = ConcurrentHashMap<String, Boolean>()

    fun init() {
        HeliosEnvImpl.get().defaultRuleInfo?.values?.forEach { enabled.putIfAbsent(it.name, it.registerType == "auto") }
    }

    fun onNewSettings(settings: SettingsModel) {
        settings.ruleInfoList.forEach { enabled.putIfAbsent(it.name, it.registerType == "auto") }
    }

    fun isRuleEnabled(rule: String): Boolean = enabled[rule] ?: false

    override fun update(ruleName: String, on: Boolean) {
        enabled[ruleName] = on
    }

    override fun update(ruleInfo: RuleInfo) {
        enabled[ruleInfo.name] = ruleInfo.registerType == "auto"
    }
}
