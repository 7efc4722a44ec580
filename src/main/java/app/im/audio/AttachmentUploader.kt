/*
 * Turns the IM upload manager's callback-based attachment upload into a suspending call.
 * uploadAttachments parks the caller's coroutine in uploadWaiters and the message in
 * messagesByUuid, both keyed by message uuid. The listener callbacks use these maps to find the
 * message, update the attachment at the reported position and save it through MessageModel. The
 * coroutine resumes with success once the message is saved after its URL is obtained. It resumes
 * with failure through failWaiter on a URL or upload failure, or on a failed save. Both entries
 * are removed when the call returns or is cancelled, after which late callbacks for that uuid
 * return early.
 */
package app.im.audio

import app.core2.TestModeManager
import app.result.Result2
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.utils.AttachmentUtils
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import com.bytedance.im.sugar.multimedia.AudioUploadConfig
import com.bytedance.im.sugar.multimedia.FailResult
import com.bytedance.im.sugar.multimedia.IUploadListener
import com.bytedance.im.sugar.multimedia.TaskRecord
import com.bytedance.im.sugar.multimedia.UploadManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

object AttachmentUploader : IUploadListener {

    private val uploadWaiters: MutableMap<String, CancellableContinuation<Result2<Message>>> = ConcurrentHashMap()
    private val messagesByUuid: MutableMap<String, Message> = ConcurrentHashMap()

    /**
     * Runs once, on first access to the object, so the listener is registered before any
     * uploadAttachments call can start an upload.
     */
    init {
        UploadManager.inst().registerListener(this)
        UploadManager.inst().setAudioUploadConfig(AudioUploadConfig().apply {
            setEnableHttps(1)
            setOpenBoe(TestModeManager.updateBoeFlag())
        })
    }

    /**
     * Resumes the waiter for the message's uuid with Result2.Failed carrying errorMsg. If no
     * waiter is registered, nothing happens. If the continuation was already resumed or cancelled,
     * only an error is logged, so the same continuation is not resumed a second time.
     */
    fun failWaiter(message: Message, tag: String, errorMsg: String) {
        uploadWaiters[message.uuid]?.run {
            if (isActive) {
                Logger.e("AttachmentUploader", "resumeFailed $tag:$errorMsg")
                resume(Result2.Failed(errorMsg))
            } else {
                Logger.e("AttachmentUploader", "$tag continuation is not active")
            }
        }
    }

    suspend fun uploadAttachments(message: Message): Result2<Message> {
        Logger.i("AttachmentUploader", "start to upload $message")
        val result = try {
            // The waiter and the message are stored before the upload starts, so a callback that
            // fires right away can find both.
            suspendCancellableCoroutine<Result2<Message>> { c ->
                uploadWaiters[message.uuid] = c
                messagesByUuid[message.uuid] = message
                UploadManager.inst().uploadAttachments(0, message)
            }
        } finally {
            uploadWaiters.remove(message.uuid)
            messagesByUuid.remove(message.uuid)
        }
        return result

    }

    /**
     * Marks the attachment with status 4 and the message with status 3. The message is saved only
     * when isMessage is set, and the waiter fails at once without waiting for that save.
     */
    override fun onGetUrlFail(failResult: FailResult, isMessage: Boolean) {
        val msg = messagesByUuid[failResult.uuid] ?: return
        msg.attachments?.get(failResult.position)?.run {
            uploadProgress = 0
            setStatus(4)
        }
        msg.msgStatus = 3
        if (isMessage) {
            MessageModel.addMessage(msg)
        }
        failWaiter(msg, "onGetUrlFail", failResult.reason)
    }

    /**
     * After the URL fields are copied and merged into the content, the message is saved only when
     * isMessage is set. The waiter is resumed only from that save's listener.
     */
    override fun onGetUrlSuccess(taskRecord: TaskRecord, isMessage: Boolean) {
        Logger.i("AttachmentUploader", "onGetUrlSuccess uuid:${taskRecord.uuid} position:${taskRecord.position}")
        val msg = messagesByUuid[taskRecord.uuid] ?: return
        msg.attachments?.get(taskRecord.position)?.run {
            setStatus(3)
            remoteUrl = taskRecord.remoteUrl
            encryptUrl = taskRecord.encryptUrl
            secretKey = taskRecord.secretKey
            algorithm = taskRecord.algorithm
            updateExt(taskRecord.extSelfValues)
        }
        AttachmentUtils.mergeAttachmentIntoContent(msg)
        if (isMessage) {
            MessageModel.addMessage(msg, AddMessageOnUrlSuccess(msg, taskRecord))
        }
    }

    /**
     * Every failure marks the attachment with status 2 and the message with status 3. The message
     * is saved, and the waiter resolved, only when allDone is true; while it is false, the caller
     * keeps waiting.
     */
    override fun onUploadFail(failResult: FailResult, allDone: Boolean) {
        Logger.e("AttachmentUploader", "notify upload fail:" + "uuid: ${failResult.uuid} ,mediaType: ${failResult.mediaType}, reason: ${failResult.reason}, position: ${failResult.position}, allDone: ${failResult.isAllDone} allDone:$allDone")
        val msg = messagesByUuid[failResult.uuid] ?: return
        msg.attachments?.get(failResult.position)?.run {
            uploadProgress = 0
            setStatus(2)
        }
        msg.msgStatus = 3
        AttachmentUtils.mergeAttachmentIntoContent(msg)
        if (allDone) {
            MessageModel.addMessage(msg, AddMessageOnUploadFail(msg, failResult))
        }
    }

    /**
     * Updates only the in-memory attachment, with status 0; nothing is saved and the waiter is
     * left alone.
     */
    override fun onUploadProgress(taskRecord: TaskRecord) {
        val msg = messagesByUuid[taskRecord.uuid] ?: return
        msg.attachments?.get(taskRecord.position)?.run {
            uploadProgress = taskRecord.progress
            setStatus(0)
        }
    }

    /**
     * Records progress 100, status 1 and the uploaded ids. The message is saved only when
     * isCallback is set, and only a failed save touches the waiter.
     */
    override fun onUploadSuccess(taskRecord: TaskRecord, isCallback: Boolean) {
        val msg = messagesByUuid[taskRecord.uuid] ?: return
        msg.attachments?.get(taskRecord.position)?.run {
            uploadProgress = 100
            setStatus(1)
            uri = taskRecord.uri
            vid = taskRecord.vid
            coverUri = taskRecord.coverUri
        }
        if (isCallback) {
            MessageModel.addMessage(msg, AddMessageOnUploadSuccess(msg))
        }
    }

    /**
     * Resumes the waiter with Result2.Success holding the local message object rather than the
     * result the save returns.
     */
    private class AddMessageOnUrlSuccess(
        private val message: Message,
        private val taskRecord: TaskRecord
    ) : IRequestListener<Message> {
        override fun onSuccess(result: Message) {
            val tagInfo = "resume get url success url = ${taskRecord.remoteUrl}"
            uploadWaiters[message.uuid]?.run {
                if (isActive) {
                    this.resume(Result2.Success(message))
                } else {
                    Logger.e("AttachmentUploader", "$tagInfo continuation is not active")
                }
            }
        }

        override fun onFailure(error: IMError) {
            failWaiter(message, "onGetUrlSuccess addMessage onFailure.", error.statusMsg)
        }

    }

    /**
     * Whichever way the save of a failed upload ends, the waiter resumes as failed, with the
     * upload's failure reason as the tag.
     */
    private class AddMessageOnUploadFail(
        private val message: Message,
        private val failResult: FailResult
    ) : IRequestListener<Message> {
        override fun onSuccess(result: Message?) {
            failWaiter(message, failResult.reason, "onUploadFail addMessage onSuccess")
        }

        override fun onFailure(error: IMError?) {
            failWaiter(message, failResult.reason, "onUploadFail addMessage onFailure," + failResult.reason + error?.statusMsg)
        }

    }

    /**
     * A successful save does nothing here, so the waiter stays suspended until another callback
     * resolves it.
     */
    private class AddMessageOnUploadSuccess(
        private val message: Message
    ) : IRequestListener<Message> {
        override fun onSuccess(result: Message) {

        }

        override fun onFailure(error: IMError) {
            failWaiter(message, "onUploadSuccess addMessage onFailure.", error.statusMsg)
        }

    }

}
