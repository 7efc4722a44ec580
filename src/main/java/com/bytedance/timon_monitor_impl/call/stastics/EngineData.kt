/*
 * Gson-mapped record of an engine's input and used state parameters, plus an output that starts
 * null and can be assigned later.
 */
package com.bytedance.timon_monitor_impl.call.stastics

import com.google.gson.annotations.SerializedName

data class EngineData(
    @SerializedName("input")
    val input: Map<String, Any?>?,
    @SerializedName("used_state_params")
    val used_state_params: Map<String, Any?>?,
    @SerializedName("output")
    var output: EngineOutputData? = null
)
