// Stand-in for the privacy SDK's control conditions: the "$name" values a control expression can test.
package com.bytedance.helios.sdk.rule.condition

import com.bytedance.helios.api.config.ApiInfo
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.LifecycleMonitor
import com.bytedance.helios.sdk.engine.EngineManager
import com.bytedance.helios.sdk.rule.impl.RulesManager

interface ConditionDef {
    fun name(): String

    fun satisfied(event: PrivacyEvent, api: ApiInfo): Boolean
}

/** Holds while the scene rule [ruleName] is on. */
class SceneCondition(private val ruleName: String) : ConditionDef {
    override fun name(): String = ruleName

    override fun satisfied(event: PrivacyEvent, api: ApiInfo): Boolean = RulesManager.isRuleEnabled(ruleName)
}

/** Holds when the call is made while the app is in the background. */
class BackgroundCondition : ConditionDef {
    override fun name(): String = "background"

    override fun satisfied(event: PrivacyEvent, api: ApiInfo): Boolean = !LifecycleMonitor.get().isForeground
}

/** Holds when the call passed a call-count limit. */
class FrequencyCondition : ConditionDef {
    override fun name(): String = "frequency"

    override fun satisfied(event: PrivacyEvent, api: ApiInfo): Boolean = event.frequencyExtra.frequencyNames.isNotEmpty()
}

/** Holds when a parameter checker finds the call's arguments among the control's deny parameters. */
class ParameterCondition(private val isBlock: Boolean) : ConditionDef {
    override fun name(): String = "parameter"

    override fun satisfied(event: PrivacyEvent, api: ApiInfo): Boolean {
        val denyParams: Map<String, Any> = event.controlExtra.controlConfig?.parameters ?: return false
        val hit = EngineManager.parameterCheckers.any { it.interestedApiIds().contains(event.eventId) && it.fuseParams(event, denyParams) }
        if (hit && !isBlock) event.warningTypes.add("parameter")
        return hit
    }
}
