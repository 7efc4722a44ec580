/*
 * Resends a message found by conversation and uuid. A missing message reports (null, false), and
 * an audio message that is not ready is downloaded first. Every other path reports the message
 * with sendMessage's result through onMessageUpdate.
 */
package com.quasavex.assistant.im.impl

import app.result.Result2.Success
import app.im.audio.AudioAttachmentDownloader
import app.chat.listener.MessageListener
import com.bytedance.im.core.proto.MessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResendMessageCoroutine(
    private val callback: MessageListener,
    private val messageService: MessageServiceImpl,
    private val conversationId: String,
    private val msgUuid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val msg = withContext(Dispatchers.Default, FindResendMessageCoroutine(messageService, conversationId, msgUuid))
        if (msg == null) {
            callback.onMessageUpdate(null, false)
            return
        }
        val isAudioFileExists = if (msg.msgType == MessageType.MESSAGE_TYPE_AUDIO.value) {
            // Audio counts as ready only when the first attachment's status is 3. No attachments
            // gives null, which differs from 3 and forces a download.
            msg.attachments?.firstOrNull()?.status == 3
        } else true
        if (!isAudioFileExists) {
            // If the download returns anything other than Success, sendMessage is never called and
            // the listener receives false.
            val downloadResult = AudioAttachmentDownloader.downloadAttachment(msg)
            if (downloadResult is Success) {
                callback.onMessageUpdate(msg, messageService.sendMessage(msg))
            } else {
                callback.onMessageUpdate(msg, false)
            }
        } else {
            callback.onMessageUpdate(msg, messageService.sendMessage(msg))
        }
    }
}
