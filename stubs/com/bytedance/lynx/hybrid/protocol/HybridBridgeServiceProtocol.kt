// Stand-in for the hybrid kit's runtime slot that supplies a page's bridge service.
package com.bytedance.lynx.hybrid.protocol

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.IKitBridgeService

interface HybridBridgeServiceProtocol {
    fun name(): String
    fun getBridgeService(hybridContext: HybridContext): IKitBridgeService?
}
