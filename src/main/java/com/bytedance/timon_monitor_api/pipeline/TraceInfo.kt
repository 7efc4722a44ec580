/*
 * Pipeline component describing one traced event: the throwable, message and thread it came from,
 * plus custom and filter maps, stack text, event type (default "Unknown"), rule set and strategy
 * list that can be changed after construction.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class TraceInfo(
    val throwable: Throwable,
    val message: String,
    val threadName: String,
    val customMap: MutableMap<String, String> = mutableMapOf(),
    val filterMap: MutableMap<String, String> = mutableMapOf(),
    var stackInfo: String? = null,
    val eventName: String = "",
    var eventType: String = "Unknown",
    var ruleModels: MutableSet<String> = mutableSetOf(),
    var strategyNames: MutableList<String> = mutableListOf(),
    val detail: String = ""
) : TimonComponent
