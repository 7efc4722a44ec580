/*
 * Pipeline component recording whether a rule run intercepts or reports, with an untyped result
 * for each.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class RulerExecuteResult(
    val isIntercept: Boolean = false,
    val isReport: Boolean = false,
    val interceptResult: Any? = null,
    val reportResult: Any? = null
) : TimonComponent
