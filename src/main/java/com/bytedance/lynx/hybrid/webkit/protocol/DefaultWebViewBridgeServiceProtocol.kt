/*
 * Supplies a web view's bridge service by finding the IBridgeService registered under the
 * context's bidFrom and asking it to create a new kit bridge service.
 */
package com.bytedance.lynx.hybrid.webkit.protocol

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.protocol.HybridBridgeServiceProtocol
import com.bytedance.lynx.hybrid.service.IBridgeService
import com.bytedance.lynx.hybrid.service.IKitBridgeService
import com.bytedance.lynx.hybrid.service.impl.HybridService

class DefaultWebViewBridgeServiceProtocol : HybridBridgeServiceProtocol {

    override fun name(): String = "DefaultWebViewBridgeServiceProtocol"

    /**
     * Returns null when nothing is registered for that bidFrom, because the safe call then skips
     * createBridgeService.
     */
    override fun getBridgeService(hybridContext: HybridContext): IKitBridgeService? =
            HybridService.instance().get(hybridContext.bidFrom, IBridgeService::class.java)?.createBridgeService()
}
