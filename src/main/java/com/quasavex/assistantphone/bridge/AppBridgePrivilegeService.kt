package com.quasavex.assistantphone.bridge

import android.net.Uri
import app.bridge.AppBridgeService
import com.bytedance.sdk.bridge.js.auth.JSBridgePrivilegeService

/**
 * The app's privilege service for the JS bridge SDK: pages on the app's own hosts are its safe list, so they reach
 * the non-public methods without a remote config; other pages still need a config item.
 */
class AppBridgePrivilegeService : JSBridgePrivilegeService() {
    override fun checkSafeList(url: String?): Boolean =
        AppBridgeService.isAppHost(runCatching { Uri.parse(url).host }.getOrNull())
}
