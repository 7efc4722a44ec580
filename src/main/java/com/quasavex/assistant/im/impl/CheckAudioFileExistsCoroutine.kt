/*
 * Looks up the message matching conversationId and msgUuid on Dispatchers.Default. It then tells
 * the BooleanListener whether that message is audio and the local path of its first attachment
 * names an existing regular file.
 */
package com.quasavex.assistant.im.impl

import app.chat.listener.BooleanListener
import com.bytedance.im.core.proto.MessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CheckAudioFileExistsCoroutine(
    private val callback: BooleanListener,
    private val messageService: MessageServiceImpl,
    private val conversationId: String,
    private val msgUuid: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val message = withContext(Dispatchers.Default, FindMessageByUuid(messageService, conversationId, msgUuid))
        val file = if (message != null && message.msgType == MessageType.MESSAGE_TYPE_AUDIO.value) {
            message.attachments?.firstOrNull()?.localPath?.let { File(it) }
        } else null
        // The result is false for a missing message, another message type, no attachment or a null
        // path.
        callback.onResult(file != null && file.isFile && file.exists())
    }
}
