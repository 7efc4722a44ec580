/*
 * Lets every event through the pre stage. In the post stage it keeps only events whose id
 * EventProcessEntrance reports as enabled.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.EventProcessEntrance
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

import kotlin.concurrent.withLock

@ComponentDeps(required = [PrivacyEvent::class])
class SamplerSystem : TimonSystem {

    companion object {
        const val NAME = "SamplerSystem"
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        // The result depends only on the event id, so all events with the same id get the same
        // outcome.
        return EventProcessEntrance.isEnabled(event.eventId)
    }
}
