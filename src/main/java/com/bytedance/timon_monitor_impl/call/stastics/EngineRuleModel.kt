/*
 * Gson-mapped hit rule: a key plus a mutable config map, serialized as "conf" and empty when none
 * is passed.
 */
package com.bytedance.timon_monitor_impl.call.stastics

import com.google.gson.annotations.SerializedName

data class EngineRuleModel (
    @SerializedName("key")
    val key:String,
    @SerializedName("conf")
    val config:MutableMap<String, Any> = mutableMapOf()
)
