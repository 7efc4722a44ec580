/*
 * Pipeline component wrapping a replaceable parameter map that starts as an empty mutable map.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class RulerParamsComponent(
    var params: Map<String, Any> = mutableMapOf()
) : TimonComponent
