package com.quasavex.assistantphone.bridge

import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeLazyConfig
import com.bytedance.sdk.bridge.api.BridgeService

/**
 * The app's settings for the JS bridge SDK: bridge names are matched without their namespace, and the remote
 * auth-rule request stays off, so protected methods rely on the page configs.
 */
class BridgeServiceImpl : BridgeService {
    override fun initBridgeConfig(): BridgeConfig = BridgeConfig.Builder()
        .isDebug(false)
        .setIgnoreNameSpace(true)
        .build()

    override fun initBridgeLazyConfig(): BridgeLazyConfig = BridgeLazyConfig.Builder()
        .newAuthRequestEnable(false)
        .build()
}
