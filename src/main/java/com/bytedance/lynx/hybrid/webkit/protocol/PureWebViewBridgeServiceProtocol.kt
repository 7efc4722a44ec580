/*
 * Bridge protocol for the pure web view runtime, which never provides a bridge service:
 * getBridgeService returns null for any context.
 */
package com.bytedance.lynx.hybrid.webkit.protocol

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.protocol.HybridBridgeServiceProtocol
import com.bytedance.lynx.hybrid.service.IKitBridgeService

class PureWebViewBridgeServiceProtocol : HybridBridgeServiceProtocol {

    override fun name(): String = "PureWebViewBridgeServiceProtocol"

    override fun getBridgeService(hybridContext: HybridContext): IKitBridgeService? = null
}
