/*
 * Asks the optional skip filter of the Helios environment whether to drop an event. The second
 * argument is true in the pre stage and false in the post stage.
 */
package com.bytedance.helios.sdk.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem

import kotlin.concurrent.withLock

@ComponentDeps(required = [PrivacyEvent::class])
class SkipFilterSystem : TimonSystem {

    companion object {
        const val NAME = "SkipFilter"
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        // With no skip filter set, the comparison yields true and the event passes. Only an
        // explicit true from doEventSkip makes this return false.
        return HeliosEnvImpl.get().skipFilter?.doEventSkip(event, true) != true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val event = entity.lock.readLock().withLock {
            entity.components[PrivacyEvent::class] as PrivacyEvent
        }
        return HeliosEnvImpl.get().skipFilter?.doEventSkip(event, false) != true
    }
}
