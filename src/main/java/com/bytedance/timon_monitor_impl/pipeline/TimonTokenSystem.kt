/*
 * Attaches the current caller token to each monitored call, running identical steps in both
 * preInvoke and postInvoke. The token comes from TimonTokenStack.currentToken(), or else from an
 * AutoToken component. It fills an empty bpeaInfo on an existing PrivacyEvent, or otherwise
 * becomes a TokenComponent. Both methods return true on every path.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.consumer.BPEAInfo
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.AutoToken
import com.bytedance.timon_monitor_api.pipeline.TokenComponent
import com.bytedance.timonbase.TimonTokenStack

@ComponentDeps(optional = [PrivacyEvent::class])
class TimonTokenSystem : TimonSystem {
    companion object {
        const val NAME = "TimonTokenSystem"
    }

    /**
     * A stack entry with a null value also falls back to AutoToken; the stack wins whenever it
     * yields a value.
     */
    private val TimonEntity.currentToken: String?
        get() =
            TimonTokenStack.currentToken()?.value ?: run {
                if (withReadLock { components.containsKey(AutoToken::class) }) {
                    return@run (withReadLock { components[AutoToken::class] } as AutoToken).value
                }
                null
            }


    // do handle to write component
    override fun preInvoke(entity: TimonEntity): Boolean {

        val token = entity.currentToken
        // A null token leaves the entity unchanged.
        token?.let {
            if (entity.withReadLock { components.containsKey(PrivacyEvent::class) }) {
                entity.withReadLock {
                    components[PrivacyEvent::class] as PrivacyEvent
                }.let {
                    // An existing bpeaInfo is kept, so the first token written wins over any later
                    // one.
                    if (it.bpeaInfo == null) {
                        it.bpeaInfo = BPEAInfo(token)
                    }
                }
            } else {
                entity.assignComponent(TokenComponent(token))
            }
            return true
        }
        return true
    }

    /**
     * Repeating preInvoke's steps gives the token to a PrivacyEvent that is present only by this
     * point.
     */
    override fun postInvoke(entity: TimonEntity): Boolean {

        val token = entity.currentToken
        token?.let {
            if (entity.withReadLock { components.containsKey(PrivacyEvent::class) }) {
                entity.withReadLock {
                    components[PrivacyEvent::class] as PrivacyEvent
                }.let {
                    if (it.bpeaInfo == null) {
                        it.bpeaInfo = BPEAInfo(token)
                    }
                }
            } else {
                entity.assignComponent(TokenComponent(token))
            }
            return true
        }
        return true
    }

    override fun name(): String {
        return NAME
    }
}
