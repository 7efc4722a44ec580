/*
 * Declares the per-conversation message contract: reading and paging message lists, watching list
 * changes, sending text, audio and profile-card messages, resending, audio playback and download,
 * and hooks for entering and leaving a chat page. Every method is keyed by a conversationId, and
 * many report results through listener objects instead of return values. The paging calls return
 * nothing themselves, so loaded messages reach callers through getAllMessageList or a registered
 * MessageListCallback. getAllMessageList may return null, so callers must handle null as well as
 * an empty list.
 */
package com.quasavex.assistant.im.service

import androidx.annotation.Keep

import com.bytedance.im.core.model.Message
import com.bytedance.news.common.service.manager.IService
import com.quasavex.assistant.im.model.ProfileCard

import app.chat.listener.StringTripleListener
import app.chat.listener.BooleanListener
import app.chat.listener.MessageListCallback
import app.chat.listener.MessageListener
import app.chat.listener.StringPairListener

/**
 * 消息接口
 */
@Keep
interface IMessageService : IService {

	/**
	 * Companion constants are reachable through the interface name with no instance.
	 */
	companion object {
		/**
		 * The value matches the interface name exactly, including the leading I.
		 */
		const val TAG: String = "IMessageService"
		/**
		 * Namespaced key string. No method of this interface takes or returns it, so callers that
		 * need the key read it from here.
		 */
		const val ASR_RESULT = "pico:audio_asr_text"
	}

	// region 消息列表获取

	/**
	 * 获取会话中所有消息
	 */
	fun getAllMessageList(conversationId: String): List<Message>?

	/**
	 * 加载更早的消息
	 */
	fun loadOlderMessages(conversationId: String)

	/**
	 * 加载更新的消息
	 */
	fun loadNewerMessages(conversationId: String)

	// endregion

	// region 消息列表监听管理

	/**
	 * 注册消息列表变化监听器
	 */
	fun registerMessageListCallback(conversationId: String, callback: MessageListCallback)

	/**
	 * 取消注册消息列表变化监听器
	 */
	fun unregisterMessageListCallback(conversationId: String, callback: MessageListCallback)

	// endregion

	// region 消息发送

	/**
	 * 发送文本消息
	 */
	fun sendTextMessage(conversationId: String, content: String, listener: MessageListener)

	/**
	 * 发送语音消息
	 */
	fun sendAudioMessage(conversationId: String, accountId: String, path: String, listener: MessageListener)

	/**
	 * 发送名片消息
	 */
	fun sendProfileCard(conversationId: String, card: ProfileCard, listener: MessageListener)

	// endregion

	// region 重发消息

	/**
	 * 重发消息
	 */
	fun resendMessage(conversationId: String, msgId: String, listener: MessageListener)

	// endregion

	// region 音频相关

	/**
	 * 播放语音消息
	 */
	fun playAudioMessage(conversationId: String, filePath: String, listener: StringPairListener)

	/**
	 * 停止播放语音消息
	 */
	fun stopPlayVoice(conversationId: String, accountId: String, listener: StringPairListener?)

	/**
	 * 检查音频文件是否存在（用于语音消息）
	 */
	fun checkAudioFileExists(conversationId: String, filePath: String, listener: BooleanListener)

	/**
	 * 下载音频文件（用于语音消息）
	 */
	fun downloadAudioFile(conversationId: String, messageId: String, listener: StringTripleListener)

	// endregion

	// region 生命周期管理

	/**
	 * 页面进入时调用
	 */
	fun enterChat(conversationId: String, accountId: String)

	/**
	 * 页面离开时调用
	 */
	fun leaveChat(conversationId: String, accountId: String)

	// endregion

	// region 工具方法

	/**
	 * 会话是否已注册
	 */
	fun isRegister(conversationId: String): Boolean

	// endregion
}
