/*
 * Gson-mapped engine result for one scene: a code that defaults to zero, optional strategy names,
 * and a reassignable list of hit rules.
 */
package com.bytedance.timon_monitor_impl.call.stastics

import com.google.gson.annotations.SerializedName

data class EngineOutputData(
    @SerializedName("scene")
    val scene: String,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("strategies")
    val strategies: List<String>?,
    @SerializedName("hit_rules")
    var hit_rules: List<EngineRuleModel>?
)
