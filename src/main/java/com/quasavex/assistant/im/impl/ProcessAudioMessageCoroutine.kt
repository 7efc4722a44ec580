/*
 * Runs the audio message processor's doAttachmentDownload for one message and returns its Boolean
 * unchanged. The coroutine scope argument is not used.
 */
package com.quasavex.assistant.im.impl

import com.bytedance.im.core.model.Message
import kotlinx.coroutines.CoroutineScope

class ProcessAudioMessageCoroutine(
    private val messageService: MessageServiceImpl,
    private val message: Message
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return messageService.audioMessageProcessor.doAttachmentDownload(message)
    }
}
