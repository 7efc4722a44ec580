package com.quasavex.assistant.im.service

import androidx.annotation.Keep

import com.bytedance.news.common.service.manager.IService

import app.chat.listener.MediaPlayerListener

/**
 * AsrService
 * 语音识别服务
 */
@Keep
interface IAsrService : IService {

	/**
	 * Create ASR Engine
	 */
	fun createAsrEngine(isEnableLog: Boolean, listener: MediaPlayerListener): Int

	/**
	 * Release ASR Engine
	 */
	fun releaseAsrEngine(engineId: Int)

	/**
	 * Start Record
	 */
	fun startRecord(engineId: Int)

	/**
	 * Stop Record
	 */
	fun stopRecord(engineId: Int, isPlayEnd: Boolean)

}
