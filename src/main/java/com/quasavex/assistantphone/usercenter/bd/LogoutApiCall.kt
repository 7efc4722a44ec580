/*
 * Handles the account SDK's logout response. It first marks in the sp_data preferences that the
 * bound device should change. On a non-null response it then notifies the A/B test service, the
 * caller's callback and each listener held by the helper. Only after a successful logout does it
 * register the push channel again.
 */
package com.quasavex.assistantphone.usercenter.bd

import app.core2.UserSession
import com.blankj.utilcode.util.SPUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.LogoutCallback
import com.bytedance.quasavex.apilayer.push.IPushService
import com.bytedance.sdk.account.api.call.AbsApiCall
import com.bytedance.sdk.account.api.call.LogoutApiResponse
import com.quasavex.assistantphone.abtest.IABTestService

class LogoutApiCall(val callback: LogoutCallback, val helper: TTAccountHelper) : AbsApiCall<LogoutApiResponse>() {
    override fun onResponse(response: LogoutApiResponse?) {
        val tag = UserSession.TAG
        // This flag is written before the null check, so it is set even when the response is null.
        SPUtils.getInstance("sp_data").put("should_change_bind_device", true)
        if (response != null) {
            ServiceManager.getService(IABTestService::class.java).onLogout()
            callback.onCallback(response.success, response.errorMsg)
            // Listeners hear the result after the direct callback does, and null entries in the
            // list are skipped.
            for (listener in helper.logoutListeners) {
                listener?.onCallback(response.success, response.errorMsg)
            }
            if (response.success) {
                ServiceManager.getService(IPushService::class.java).registerChannel(true)
            }
        }
    }
}
