/*
 * Declares a push settings service, where reading push status and setting the VR status are
 * suspend functions that must be called from a coroutine.
 */
package com.bytedance.mpaas.user.marketingNotice

import android.content.Context
import com.bytedance.news.common.service.manager.IService

// 推送设置服务
interface IPushSettingsNotice: IService{
    fun setPushSwitchStatus(context: Context,type: String, enabled: Boolean)
    suspend fun getPushStatus(context: Context,type: String): List<Map<String, Any?>>
    fun setEmailPushStatus(context: Context,status: Boolean)
    suspend fun setVRPushStatus(type: String, status: Boolean)
}
