/*
 * Builds, stores and sends an audio message with one file attachment, as a suspend action run in a
 * coroutine scope. The listener gets the new message through onMessage, then onMessageUpdate with
 * the outcome. That outcome is false if addMessage fails or if attachment handling does not return
 * Success, and otherwise it is the result of sendMessage.
 */
package com.quasavex.assistant.im.impl

import app.result.Result2.Success
import app.im.audio.AudioAttachmentDownloader
import app.chat.listener.MessageListener
import com.bytedance.android.standard.tools.security.MD5Utils
import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType
import kotlinx.coroutines.CoroutineScope
import java.io.File

class SendAudioMessageAction(
    private val conversation: Conversation,
    private val callback: MessageListener,
    private val impl: MessageServiceImpl,
    private val file: File,
    private val filePath: String,
    private val duration: Long,
    private val asrResult: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val msg = Message.Builder().conversation(conversation).msgType(MessageType.MESSAGE_TYPE_AUDIO.value).build()
        // The listener is told before the attachment is attached, so at this point it sees the
        // message with no attachments.
        callback.onMessage(msg)
        val attachment = Attachment()
        attachment.apply {
            type = "mp3"
            length = file.length()
            localPath = filePath
            // The attachment is tied to the message through its uuid, which is why the message is
            // built before the attachment.
            msgUuid = msg.uuid
            mimeType = "audio/*"
            hash = MD5Utils.getFileMD5(file)
            displayType = "media"
            ext = mutableMapOf(
                "s:file_ext_key_need_encrypt" to "0",
                "s:file_ext_key_type" to "file_ext_value_type_audio",
                "s:file_ext_key_audio_duration" to duration.toString()
            )
            // A blank transcript, including one that is only whitespace, adds no ASR key to ext.
            if (asrResult.isNotBlank()) {
                ext["pico:audio_asr_text"] = asrResult
            }
        }
        msg.attachments = mutableListOf(attachment)
        if (!impl.addMessage(msg)) {
            callback.onMessageUpdate(msg, false)
            return
        }
        // The attachment has to be handled successfully before the message is sent
        if (AudioAttachmentDownloader.handleAttachments(msg) !is Success) {
            callback.onMessageUpdate(msg, false)
            return
        }
        val sendResult = impl.sendMessage(msg)
        callback.onMessageUpdate(msg, sendResult)
    }
}
