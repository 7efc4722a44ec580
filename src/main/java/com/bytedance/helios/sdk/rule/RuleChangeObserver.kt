/*
 * Rule-change callbacks with empty default bodies, so implementers override only what they use.
 */
package com.bytedance.helios.sdk.rule

import com.bytedance.helios.api.config.RuleInfo

interface RuleChangeObserver {
    fun update(ruleName: String, on: Boolean) {}
    fun update(ruleInfo: RuleInfo) {}
}
