/*
 * Adds privacy-event details to an entity's shared ApmParams, both before and after the guarded
 * call. preInvoke reads PrivacyEvent, ApmParams and an optional ApiCallResult, each under the
 * entity's read lock. It writes the basic fields and an is_intercept flag, and adds four scene
 * flags only when the call was intercepted. postInvoke writes the basic fields again. Both stages
 * always return true.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.ApmParams
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.scene.ScenesDetector
import com.bytedance.timonbase.utils.TMThreadUtils
import kotlin.concurrent.withLock

@ComponentDeps(required = [PrivacyEvent::class, ApmParams::class])
class ApmAddonSystem : TimonSystem {

    companion object {
        const val NAME = "ApmAddonSystem"
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        // The plain casts throw if PrivacyEvent or ApmParams is absent. ApiCallResult uses a safe
        // cast, so a missing result becomes null.
        val event = entity.lock.readLock().withLock { entity.components[PrivacyEvent::class] as PrivacyEvent }
        val params = entity.lock.readLock().withLock { entity.components[ApmParams::class] as ApmParams }
        val apiCallResult = entity.lock.readLock().withLock { entity.components[ApiCallResult::class] as? ApiCallResult }
        fillInBasicInfo(params, event)
        // A null ApiCallResult and a non-intercepted one both give 0, so both cases skip the scene
        // block below.
        params.put("is_intercept", if (apiCallResult?.intercept == true) 1 else 0)
        if (apiCallResult?.intercept == true) {
            // Scene state is only recorded for intercepted calls
            params.put("is_agreed_privacy", if (ScenesDetector.isAgreedPrivacy()) 1 else 0)
            params.put("is_background", if (ScenesDetector.isAppBackground()) 1 else 0)
            params.put("is_basic_mode", if (ScenesDetector.isBasicMode()) 1 else 0)
            params.put("is_teen_mode", if (ScenesDetector.isTeenMode()) 1 else 0)
        }
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val params = entity.lock.readLock().withLock { entity.components[ApmParams::class] as ApmParams }
        val event = entity.lock.readLock().withLock { entity.components[PrivacyEvent::class] as PrivacyEvent }
        // The basic fields are recomputed here, so main_thread reflects the thread that runs
        // postInvoke.
        fillInBasicInfo(params, event)
        return true
    }

    /**
     * Booleans are stored as 1 or 0. Both tokens are null when bpeaInfo is null.
     */
    private fun fillInBasicInfo(params: ApmParams, event: PrivacyEvent) {
        params.apply {
            put("api_id", event.eventId)
            put("is_reflect", if (event.isReflection) 1 else 0)
            put("cert_token", event.bpeaInfo?.certToken)
            put("entry_token", event.bpeaInfo?.entryToken)
            put("main_thread", if (TMThreadUtils.isMainThread()) 1 else 0)
        }
    }
}
