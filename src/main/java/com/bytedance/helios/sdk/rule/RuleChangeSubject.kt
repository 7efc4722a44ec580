/*
 * Forwards each rule toggle or rule update, in list order, to its observers; the list starts with
 * RulesManager and nothing here adds to it.
 */
package com.bytedance.helios.sdk.rule

import com.bytedance.helios.api.config.RuleInfo
import com.bytedance.helios.sdk.rule.impl.RulesManager

object RuleChangeSubject {
    private val observerList = mutableListOf<RuleChangeObserver>(RulesManager)

    @JvmStatic
    fun notify(ruleName: String, force: Boolean){
        observerList.forEach {
            it.update(ruleName, force)
        }
    }
    @JvmStatic
    fun notify(ruleInfo: RuleInfo) {
        observerList.forEach {
            it.update(ruleInfo)
        }
    }
}
