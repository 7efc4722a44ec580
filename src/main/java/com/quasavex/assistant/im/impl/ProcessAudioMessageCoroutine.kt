package com.quasavex.assistant.im.impl

import com.bytedance.im.core.model.Message
import kotlinx.coroutines.CoroutineScope

class ProcessAudioMessageCoroutine(
    private val messageService: MessageServiceImpl,
    private val message: Message
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Returns whatever the download gives, unchanged.
        return messageService.audioMessageProcessor.doAttachmentDownload(message)
    }
}
