/*
 * Flow collector for playback values. Only the value -100 triggers the listener's onFirstEvent
 * with conversationId and msgUuid, and every other value is dropped.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.StringPairListener
import kotlinx.coroutines.flow.FlowCollector

class PlaybackProgressCollector(
    private val listener: StringPairListener,
    private val conversationId: String,
    private val msgUuid: String
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value == -100L) listener.onFirstEvent(conversationId, msgUuid)
    }
}
