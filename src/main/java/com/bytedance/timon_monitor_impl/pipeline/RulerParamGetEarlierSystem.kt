/*
 * Attaches a RulerParamsComponent, whose params come from TMDataCollector.extraParamsBuilder(), to
 * entities that carry a PrivacyEvent. Both hooks do the same work and always return true.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.RulerParamsComponent
import com.bytedance.timonbase.report.TMDataCollector

@ComponentDeps(required = [PrivacyEvent::class])
class RulerParamGetEarlierSystem : TimonSystem {
    override fun name(): String {
        return RulerParamGetEarlierSystem::class.simpleName.toString()
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val rulerParamsComponent = RulerParamsComponent()
        rulerParamsComponent.params = TMDataCollector.extraParamsBuilder()
        entity.assignComponent(rulerParamsComponent)
        return true
    }

    /**
     * A new component is built here instead of reusing the one from preInvoke, so the params are
     * collected again at this point.
     */
    override fun postInvoke(entity: TimonEntity): Boolean {
        val rulerParamsComponent = RulerParamsComponent()
        rulerParamsComponent.params = TMDataCollector.extraParamsBuilder()
        entity.assignComponent(rulerParamsComponent)
        return true
    }
}
