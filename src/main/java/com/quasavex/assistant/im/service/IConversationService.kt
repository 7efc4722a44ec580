/*
 * Declares the conversation contract for the IM layer: refreshing the list from the server,
 * looking up, creating and deleting conversations by conversation id or peer account id, read and
 * draft state, unread totals, change listeners and login hooks. Lookups report through callbacks,
 * except the suspend overload of getConversationByAccountId, which returns a nullable
 * PicoConversation, so a missing conversation comes back as null. The unread total is offered both
 * as an Int snapshot and as a StateFlow<Long>, which always holds a current value for collectors.
 */
package com.quasavex.assistant.im.service

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService
import com.quasavex.assistant.im.model.PicoConversation

import app.chat.listener.IntListener
import app.chat.listener.ConversationListener
import app.chat.listener.StringBooleanListener
import app.chat.listener.ConversationCallback

import kotlinx.coroutines.flow.StateFlow

/**
 * 会话表接口
 */
@Keep
interface IConversationService : IService {

	/**
	 * The companion holds a constant reachable as IConversationService.TAG without an
	 * implementation instance.
	 */
	companion object {
		const val TAG: String = "ConversationService"
	}

	// region 数据请求

	/**
	 * 从服务器刷新会话列表
	 */
	fun refreshFromServer()

	// endregion

	// region 会话管理

	/**
	 * 根据会话id获取会话
	 */
	fun getConversationById(conversationId: String, callback: ConversationCallback)

	/**
	 * 根据对端id获取会话
	 */
	fun getConversationByAccountId(accountId: String, callback: ConversationCallback)

	/**
	 * 根据对端id获取会话，如果没有会话就进行创建
	 */
	fun getOrCreateConversationByAccountId(
		accountId: String,
		listener: ConversationListener
	)

	/**
	 * 根据对端id获取会话
	 */
	suspend fun getConversationByAccountId(accountId: String): PicoConversation?

	/**
	 * 根据会话id删除会话
	 */
	fun deleteConversationById(
		conversationId: String,
		callback: StringBooleanListener
	)

	/**
	 * 根据对端id删除会话
	 */
	fun deleteConversationByAccountId(
		accountId: String,
		callback: StringBooleanListener
	)

	/**
	 * 获取所有会话列表
	 */
	fun getAllConversations(): List<PicoConversation>

	/**
	 * 获取会话数目
	 */
	fun getConversationCount(): Int

	// endregion

	// region 会话状态管理

	/**
	 * 标记会话已读
	 */
	fun markConversationRead(conversationId: String)

	/**
	 * 保存草稿
	 */
	fun saveDraft(conversationId: String, draft: String)

	// endregion

	// region 未读消息统计

	/**
	 * 获取总未读消息数
	 */
	fun getTotalUnreadCount(): Int

	/**
	 * 获取总未读消息数
	 */
	fun getTotalUnreadCountFlow(): StateFlow<Long>

	/**
	 * 获取未读会话数（有未读消息的会话数）
	 */
	fun getUnreadConversationCount(): Int

	// endregion

	// region 监听

	/**
	 * 注册会话监听
	 */
	fun registerCallback(listener: IntListener)

	/**
	 * 取消注册会话监听
	 */
	fun unregisterCallback(listener: IntListener)

	// endregion

	// region 登录控制

	/**
	 * 用户登出时调用
	 */
	fun onUserLogout()

	/**
	 * 用户登录时调用
	 */
	fun onUserLogin()

	// endregion
}
