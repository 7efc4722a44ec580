/*
 * Contract for experiment lookup: call init once, report login and logout, then read typed values
 * through get.
 */
package com.quasavex.assistantphone.abtest

import android.app.Application
import androidx.annotation.Keep
import com.bytedance.news.common.service.manager.IService
import app.events.ConfigItem

@Keep
interface IABTestService: IService {
    fun init(application: Application)
    fun onLogin(userId: String, shouldRefresh: Boolean)
    fun onLogout()
    fun <T : Any> get(config: ConfigItem<T>, forceRefresh: Boolean): T
}
