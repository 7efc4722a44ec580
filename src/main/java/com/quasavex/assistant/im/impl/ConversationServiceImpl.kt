package com.quasavex.assistant.im.impl

import androidx.lifecycle.MutableLiveData
import app.chat.listener.ConversationCallback
import app.chat.listener.ConversationListener
import app.chat.listener.IntListener
import app.chat.listener.StringBooleanListener
import app.utils.toPicoConversation
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.internal.db.IMConversationDao
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.im.core.model.IConversationListObserver
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.service.IFriendService
import com.quasavex.assistant.im.model.PicoConversation
import com.quasavex.assistant.im.service.IConversationService
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 会话业务: the IM SDK's conversation list as PicoConversations, with unread totals and change callbacks.
 */
class ConversationServiceImpl : IConversationService, IConversationListObserver {
    private val serviceScope = MessageServiceScope()

    /** The latest conversation list, newest first; DispatchConversationsCoroutine publishes it on the main thread. */
    internal val allConversations = MutableLiveData<List<PicoConversation>>(emptyList())

    private val totalUnreadCount = MutableStateFlow(0L)

    private val callbacks = CopyOnWriteArraySet<IntListener>()

    override fun refreshFromServer() {
        serviceScope.launch {
            val conversations = withContext(Dispatchers.Default) {
                ConversationListModel.inst().allConversationSync.map { it.toPicoConversation() }
            }
            val friendService = ServiceManager.getService(IFriendService::class.java)
            val byUid = conversations.associateBy { ConversationModel.getUidFromConversationId(it.conversation.conversationId).toString() }
            val notCachedIds = if (HasConversationsCoroutine()(byUid)) {
                byUid.keys.filter { it != "0" && friendService?.getProfileFromCache(it) == null }
            } else emptyList()
            DispatchConversationsCoroutine(this@ConversationServiceImpl, conversations, notCachedIds)(this)
            totalUnreadCount.value = conversations.sumOf { it.unReadCount }
            callbacks.forEach {
                it.onValue(totalUnreadCount.value.toInt())
                it.onDone()
            }
        }
    }

    override fun getConversationById(conversationId: String, callback: ConversationCallback) {
        serviceScope.launch { GetConversationByIdCoroutine(callback, conversationId)(this) }
    }

    override fun getConversationByAccountId(accountId: String, callback: ConversationCallback) {
        serviceScope.launch { GetConversationByAccountIdCoroutine(callback, accountId)(this) }
    }

    override fun getOrCreateConversationByAccountId(accountId: String, listener: ConversationListener) {
        serviceScope.launch {
            val found = withContext(Dispatchers.Default) { FindConversationByAccountIdCoroutine(accountId)(this) }
            val conversation = found ?: accountId.toLongOrNull()?.let { uid ->
                suspendCancellableCoroutine<Conversation?> { continuation ->
                    ConversationListModel.inst().createConversation(0, 1, listOf(uid), null, GetOrCreateConversationListener(continuation))
                }
            }
            Logger.i(IConversationService.TAG, "getOrCreateConversation $accountId: ${conversation?.conversationId}")
            listener.onConversation(conversation?.toPicoConversation())
        }
    }

    override suspend fun getConversationByAccountId(accountId: String): PicoConversation? =
        withContext(Dispatchers.Default) { FindConversationByAccountIdCoroutine(accountId)(this) }?.toPicoConversation()

    override fun deleteConversationById(conversationId: String, callback: StringBooleanListener) {
        serviceScope.launch { DeleteConversationByIdCoroutine(callback, conversationId)(this) }
    }

    override fun deleteConversationByAccountId(accountId: String, callback: StringBooleanListener) {
        serviceScope.launch { DeleteConversationByAccountIdCoroutine(callback, this@ConversationServiceImpl, accountId)(this) }
    }

    override fun getAllConversations(): List<PicoConversation> = allConversations.value ?: emptyList()

    override fun getConversationCount(): Int = getAllConversations().size

    override fun markConversationRead(conversationId: String) {
        val conversation = ConversationListModel.inst().getConversation(conversationId) ?: return
        conversation.readBadgeCount = conversation.badgeCount
        conversation.unreadCount = 0
        serviceScope.launch {
            withContext(Dispatchers.IO) { IMConversationDao.updateConversation(conversation) }
            ConversationListModel.inst().onUpdateConversation(conversation, 4)
        }
    }

    override fun saveDraft(conversationId: String, draft: String) {
        val conversation = ConversationListModel.inst().getConversation(conversationId) ?: return
        conversation.localExt = (conversation.localExt ?: emptyMap()) + (KEY_DRAFT to draft)
        serviceScope.launch(Dispatchers.IO) { IMConversationDao.updateConversation(conversation) }
    }

    override fun getTotalUnreadCount(): Int = totalUnreadCount.value.toInt()

    override fun getTotalUnreadCountFlow(): StateFlow<Long> = totalUnreadCount

    override fun getUnreadConversationCount(): Int = getAllConversations().count { it.unReadCount > 0 }

    override fun registerCallback(listener: IntListener) {
        callbacks.add(listener)
    }

    override fun unregisterCallback(listener: IntListener) {
        callbacks.remove(listener)
    }

    override fun onConversationListChanged() {
        if (IMClient.inst().isLogin) {
            refreshFromServer()
        }
    }

    override fun onUserLogout() {
        ConversationListModel.inst().removeObserver(this)
        serviceScope.launch {
            allConversations.value = emptyList()
            totalUnreadCount.value = 0
            callbacks.forEach {
                it.onValue(0)
                it.onDone()
            }
        }
    }

    override fun onUserLogin() {
        ConversationListModel.inst().addObserver(this)
        refreshFromServer()
    }

    companion object {
        private const val KEY_DRAFT = "a:draft"
    }
}
