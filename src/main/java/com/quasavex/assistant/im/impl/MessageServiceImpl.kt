/*
 * Implements the message service on top of the IM SDK. Each conversation gets a MessageCollector
 * in msgCollectorMap when its first list callback is registered, and the entry is dropped on
 * unregistering. The chat, paging and lookup methods act only on conversations registered this
 * way. Sending, resending, audio download and playback run as coroutines in serviceScope and
 * report through the listeners they are given. Downloads are shared per message uuid through
 * downloadTask, and playJob keeps one playback by cancelling the previous one.
 */
package com.quasavex.assistant.im.impl

import android.media.MediaMetadataRetriever
import app.im.audio.MessageCollector
import app.chat.listener.BooleanListener
import app.chat.listener.MessageListCallback
import app.chat.listener.MessageListener
import app.chat.listener.StringPairListener
import app.chat.listener.StringTripleListener
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import com.bytedance.im.core.proto.MessageType
import com.quasavex.assistant.im.model.ProfileCard
import com.quasavex.assistant.im.service.IMessageService
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 消息业务
 */
class MessageServiceImpl : IMessageService {
    /**
     * Every coroutine this service launches, whether a send action or an audio task, starts in
     * this scope.
     */
    private val serviceScope = MessageServiceScope()

    /**
     * 按会话id缓存的消息收集器
     */
    internal val msgCollectorMap = linkedMapOf<String, MessageCollector>()

    /**
     * 语音消息处理器
     */
    internal val audioMessageProcessor by lazy(AudioMessageProcessorFactory)

    /**
     * 按消息uuid记录的下载任务，同一条消息只会创建一个下载任务
     */
    private val downloadTask = linkedMapOf<String, Deferred<Boolean>>()

    /**
     * 播放异步任务
     */
    private var playJob: ResendJobHolder = ResendJobHolder()

    /**
     * Suspends until AddMessageListener resumes it with true on success or false on failure.
     */
    internal suspend fun addMessage(message: Message): Boolean = suspendCancellableCoroutine { continuation ->
        MessageModel.addMessage(message, AddMessageListener(message, continuation))
    }

    /**
     * Uses the same bridge for sending: SendMessageListener supplies the Boolean that resumes the
     * caller.
     */
    internal suspend fun sendMessage(message: Message): Boolean = suspendCancellableCoroutine { continuation ->
        MessageModel.sendMessage(message, SendMessageListener(message, continuation))
    }

    /**
     * Returns true only while a collector is registered for the id; the lookup is made under the
     * map lock.
     */
    override fun isRegister(conversationId: String) = synchronized(msgCollectorMap) {
        val exists = msgCollectorMap[conversationId] != null
        Logger.i("IFriendService", "isRegister, $conversationId ${exists}")
        exists
    }

    override fun enterChat(conversationId: String, desc: String) {
        // The collector is read under the lock but resumed outside it; an unregistered id does
        // nothing.
        synchronized(msgCollectorMap) { msgCollectorMap[conversationId] }?.apply {
            Logger.i("MessageCollector", "enterChat:$desc")
            messageModel.resume()
        }
    }

    override fun leaveChat(conversationId: String, desc: String) {
        // Mirrors enterChat: it stops the collector's model, and an unknown id is ignored.
        synchronized(msgCollectorMap) { msgCollectorMap[conversationId] }?.apply {
            Logger.i("MessageCollector", "leaveChat:$desc")
            messageModel.stop()
        }
    }

    override fun registerMessageListCallback(
        conversationId: String,
        callback: MessageListCallback
    ) {
        synchronized(msgCollectorMap) {
            // The first registration for an id creates and stores its MessageCollector, and later
            // ones add to that collector. For example, registering A and then B on "c1" leaves one
            // collector holding both callbacks.
            msgCollectorMap[conversationId]?.let { collector ->
                collector.addCallback(callback)
                Logger.i("IFriendService", "registerMessageListCallback, $conversationId $callback")
            } ?: MessageCollector(conversationId).apply {
                addCallback(callback)
                msgCollectorMap[conversationId] = this
                Logger.i(
                    "IFriendService",
                    "put and registerMessageListCallback, $conversationId $callback"
                )
            }
        }
    }

    override fun unregisterMessageListCallback(
        conversationId: String,
        callback: MessageListCallback
    ) {
        synchronized(msgCollectorMap) {
            // The entry is dropped only when removeCallback returns true; a false result or a
            // missing collector leaves the map unchanged.
            if (msgCollectorMap[conversationId]?.removeCallback(callback) == true) {
                Logger.i(
                    "IFriendService",
                    "unregisterMessageListCallback, $conversationId $callback"
                )
                msgCollectorMap.remove(conversationId)
            } else {
                Logger.i(
                    "IFriendService",
                    "unregisterMessageListCallback, $conversationId $callback"
                )
            }
        }
    }

    override fun getAllMessageList(conversationId: String): List<Message>? {
        // Returns null when the conversation has no collector; the list itself is read after the
        // lock is released.
        return synchronized(msgCollectorMap) { msgCollectorMap[conversationId] }?.messageList
    }

    /**
     * 加载更老的数据
     */
    override fun loadOlderMessages(conversationId: String) {
        // Paging works only for registered conversations; an unknown id is silently ignored.
        synchronized(msgCollectorMap) {
            msgCollectorMap[conversationId]
        }?.run {
            messageModel.loadOlderMessageList()
        }
    }

    override fun loadNewerMessages(conversationId: String) {
        synchronized(msgCollectorMap) {
            msgCollectorMap[conversationId]
        }?.run {
            messageModel.loadNewerMessageList()
        }
    }

    override fun checkAudioFileExists(
        conversationId: String,
        msgUuid: String,
        callback: BooleanListener
    ) {
        // The check runs in serviceScope and reports through callback, so this method returns at
        // once.
        serviceScope.launch {
            CheckAudioFileExistsCoroutine(callback, this@MessageServiceImpl, conversationId, msgUuid)()
        }
    }

    override fun downloadAudioFile(
        conversationId: String,
        msgUuid: String,
        callback: StringTripleListener
    ) {
        serviceScope.launch {
            // The lookup runs on the IO dispatcher; a missing message ends the job with
            // onThirdEvent.
            val message: Message = withContext(Dispatchers.IO) {
                FindMessageByUuidCoroutine(this@MessageServiceImpl, conversationId, msgUuid)()
            } ?: return@launch callback.onThirdEvent(conversationId, msgUuid)

            // A non-audio message gets the same third event as a missing one.
            if (message.msgType != MessageType.MESSAGE_TYPE_AUDIO.value) {
                return@launch callback.onThirdEvent(conversationId, msgUuid)
            }
            val messageUuid: String = message.uuid
            // The check and the insert happen under one lock, so two requests for the same uuid
            // cannot start two ProcessAudioMessageCoroutine tasks; the second request reuses the
            // stored Deferred.
            val audioPlayCoroutine = synchronized(downloadTask) {
                downloadTask[messageUuid] ?: serviceScope.async {
                    ProcessAudioMessageCoroutine(this@MessageServiceImpl, message)()
                }.also {
                    downloadTask[messageUuid] = it
                }
            }
            // onFirstEvent fires for every caller, including a caller that joins an existing
            // download, before the wait begins.
            callback.onFirstEvent(conversationId, msgUuid)
            val success = audioPlayCoroutine.await()
            if (success) {
                callback.onSecondEvent(conversationId, msgUuid)
            } else {
                callback.onThirdEvent(conversationId, msgUuid)
            }
            // The entry is removed once a waiter is done, so a later request for the same message
            // starts a fresh task instead of reusing a finished one.
            synchronized(downloadTask) {
                downloadTask.remove(message.uuid)
            }
        }
    }

    @OptIn(InternalCoroutinesApi::class)
    override fun playAudioMessage(
        conversationId: String,
        msgUuid: String,
        callback: StringPairListener
    ) {
        serviceScope.launch {
            // A missing or non-audio message ends the request without calling any callback.
            val message = withContext(Dispatchers.IO) {
                FindPlayingMessageCoroutine(this@MessageServiceImpl, conversationId, msgUuid)()
            } ?: return@launch
            if (message.msgType != MessageType.MESSAGE_TYPE_AUDIO.value) {
                return@launch
            }
            // Under the holder's lock the previous playback is cancelled before the new one is
            // launched and stored, so only the newest request keeps playing.
            synchronized(playJob) {
                playJob.job?.cancel()
                val playCoroutine = serviceScope.launch {
                    PlayAudioMessageCoroutine(this@MessageServiceImpl, message, callback, conversationId, msgUuid)()
                }
                // With onCancelling set to false, the handler runs after the job has fully
                // completed, whether it finished normally, failed or was cancelled. With
                // invokeImmediately set to true, the handler runs at once if the job has already
                // finished.
                playCoroutine.invokeOnCompletion(
                    invokeImmediately = true,
                    onCancelling = false, handler = PlayAudioErrorHandler(callback, conversationId, msgUuid)
                )
                playJob.job = playCoroutine
            }
        }
    }

    override fun stopPlayVoice(conversationId: String, msgUuid: String, callback: StringPairListener?) {
        // Cancels the current playback job, if there is one, and its completion handler then runs.
        playJob.job?.cancel()
    }

    override fun resendMessage(conversationId: String, msgUuid: String, callback: MessageListener) {
        serviceScope.launch {
            ResendMessageCoroutine(callback, this@MessageServiceImpl, conversationId, msgUuid)()
        }
    }

    override fun sendTextMessage(
        conversationId: String,
        text: String,
        callback: MessageListener
    ) {
        // The conversation is looked up on the caller's thread. If it is absent, callback gets
        // onMessageUpdate(null, false) immediately and nothing is launched.
        val conversation: Conversation? = ConversationListModel.inst().getConversation(conversationId)
        if (conversation == null) {
            Logger.i("IFriendService", "cannot find conversation: $conversationId when sendTextMessage")
            return callback.onMessageUpdate(null, false)
        }

        serviceScope.launch {
            SendTextMessageAction(conversation, text, callback, this@MessageServiceImpl)()
        }
    }

    override fun sendAudioMessage(
        conversationId: String,
        filePath: String,
        asrResult: String,
        callback: MessageListener
    ) {
        val conversation: Conversation? = ConversationListModel.inst().getConversation(conversationId)
        val audioFile = File(filePath)
        // The duration is measured before validation. A path that is not a regular file, or whose
        // duration reads as 0, is rejected with onMessageUpdate(null, false).
        val duration = getAudioDuration(filePath)
        if (conversation == null) {
            Logger.i("IFriendService", "cannot find conversation: $conversationId when sendTextMessage")
            callback.onMessageUpdate(null, false)
        } else if (audioFile.isFile && duration != 0L) {
            serviceScope.launch {
                SendAudioMessageAction(conversation, callback, this@MessageServiceImpl, audioFile, filePath, duration, asrResult)()
            }
        } else {
            Logger.i("IFriendService", "audio file is invalid $filePath")
            callback.onMessageUpdate(null, false)
        }
    }

    /**
     * Reads the duration metadata in milliseconds. Any exception, a missing key or a non-numeric
     * value gives 0; for example, "4200" yields 4200 and "abc" yields 0.
     */
    private fun getAudioDuration(audioPath: String): Long {
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(audioPath)
                val durationStr = extractMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION)
                durationStr?.toLongOrNull() ?: 0
            } finally {
                // release runs in finally, so the retriever is freed even when setDataSource or
                // the extraction throws.
                retriever.release()
            }
        } catch (e: Throwable) {
            0
        }
    }

    override fun sendProfileCard(
        conversationId: String,
        profileCard: ProfileCard,
        callback: MessageListener
    ) {
        // Uses the same conversation check as sendTextMessage; only a found conversation launches
        // SendProfileCardAction.
        val conversation: Conversation? =
            ConversationListModel.inst().getConversation(conversationId)
        if (conversation == null) {
            Logger.i("IFriendService", "cannot find conversation: $conversationId when sendTextMessage")
            callback.onMessageUpdate(null, false)
        } else {
            Logger.i("IFriendService", "sendProfileCard conversation: $conversationId")
            serviceScope.launch {
                SendProfileCardAction(conversation, profileCard, callback, this@MessageServiceImpl)()
            }
        }
    }

    /**
     * 经HeliosApiHook读取媒体元数据，被拦截时返回拦截结果
     */
    private fun extractMetadata(retriever: MediaMetadataRetriever, keyCode: Int): String? {
        // preInvoke receives the receiver, the method name, the argument array and the JVM
        // signature of extractMetadata before the real call is made.
        val result: Result = HeliosApiHook().preInvoke(
            100023, "android/media/MediaMetadataRetriever", "extractMetadata", retriever,
            arrayOf<Any?>(keyCode), "java.lang.String", ExtraInfo(false, "(I)Ljava/lang/String;")
        )
        // When the hook intercepts, its return value is used instead and the retriever is not
        // queried.
        if (result.isIntercept) {
            return result.returnValue as String?
        }
        return retriever.extractMetadata(keyCode)
    }
}
