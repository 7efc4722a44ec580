/*
 * Declares IM setup, login and logout entry points, each marked @MainThread so callers must invoke
 * them from the main thread.
 */
package com.quasavex.assistant.im.service

import android.content.Context

import androidx.annotation.Keep
import androidx.annotation.MainThread

import com.bytedance.news.common.service.manager.IService

@Keep
interface IImCoreService : IService {

	companion object {
		const val TAG: String = "IImCoreService"
	}

	/**
	 * 初始化IM
	 */
	@MainThread
	fun initIM(context: Context)

	/**
	 * IM登录
	 */
	@MainThread
	fun imLogin()

	/**
	 * IM退出登录
	 */
	@MainThread
	fun imLogout()
}
