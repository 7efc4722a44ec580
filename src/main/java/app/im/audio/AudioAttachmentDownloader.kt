package app.im.audio

import app.result.Result2
import com.bytedance.im.core.model.Message

/**
 * Gets an audio message's attachment to the server before the message is sent: the upload goes through
 * AttachmentUploader, which waits for the uploaded file's URL.
 */
object AudioAttachmentDownloader {
    suspend fun handleAttachments(message: Message): Result2<Message> = AttachmentUploader.uploadAttachments(message)

    /** A resent message whose attachment never reached the server uploads it again. */
    suspend fun downloadAttachment(message: Message): Result2<Message> = handleAttachments(message)
}
