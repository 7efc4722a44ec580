package com.bytedance.timonbase.report

/**
 * Timon Extra param builder
 */
var extraParamsBuilder: () -> MutableMap<String, Any> = { mutableMapOf() }
