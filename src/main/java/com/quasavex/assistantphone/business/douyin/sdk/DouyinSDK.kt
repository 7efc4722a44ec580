package com.quasavex.assistantphone.business.douyin.sdk

import android.app.Activity
import app.douyin.auth.DouyinAuthManager
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.apilayer.douyin.DouyinAuthCallback
import com.bytedance.quasavex.apilayer.douyin.IDouyinSDK

/** Douyin access through the partner open SDK: a token still valid is answered, otherwise the user authorizes. */
class DouyinSDK : IDouyinSDK {
    override fun getAccessToken(activity: Activity, scope: String, showLoginDialog: Boolean, callback: DouyinAuthCallback) {
        if (DouyinAuthManager.accessToken.isNotEmpty() && DouyinAuthManager.expiresAt > System.currentTimeMillis()) {
            callback.onAuthResult(0, DouyinAuthManager.accessToken, DouyinAuthManager.openId)
            return
        }
        DouyinAuthManager.authorize(scope, activity, callback)
    }

    override fun shareVideo(activity: Activity, videoPath: String) {
        Logger.w("DouYinSdkHelper", "share not supported: $videoPath")
    }
}
