// Stand-in for the privacy SDK's report step: an event a rule hit goes to the host's event handlers and exception monitor.
package com.bytedance.helios.pipeline

import com.bytedance.helios.api.consumer.EventHandler
import com.bytedance.helios.api.consumer.EventHandlerCenter
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.host.IExceptionMonitor
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

@ComponentDeps(required = [PrivacyEvent::class])
class NpthReportSystem(private val exceptionMonitor: IExceptionMonitor?) : TimonSystem {
    override fun name(): String = "NpthReportSystem"

    override fun preInvoke(entity: TimonEntity): Boolean = report(entity)

    override fun postInvoke(entity: TimonEntity): Boolean = report(entity)

    private fun report(entity: TimonEntity): Boolean {
        val event = entity.withReadLock { it.requiredComponent<PrivacyEvent>() }
        if (event.controlExtra.ruleModels.isEmpty() && event.warningTypes.isEmpty()) return true
        EventHandlerCenter.getInstance().dispatch(event, EventHandler.STAGE_BEFORE_REPORT)
        val data = mutableMapOf(
            "EventId" to event.eventId.toString(),
            "EventType" to event.eventType,
            "EventRuleModels" to event.controlExtra.ruleModels.joinToString(),
            "EventWarningTypes" to event.warningTypes.joinToString()
        )
        exceptionMonitor?.monitorThrowable(event.throwable ?: Throwable(event.eventType), "${event.className}.${event.memberName}", data)
        return true
    }
}
