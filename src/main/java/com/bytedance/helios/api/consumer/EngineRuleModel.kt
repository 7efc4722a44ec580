/*
 * Pairs a rule key with its config map, which defaults to empty.
 */
package com.bytedance.helios.api.consumer

data class EngineRuleModel(val key: String, val config: Map<String, Any> = mutableMapOf())
