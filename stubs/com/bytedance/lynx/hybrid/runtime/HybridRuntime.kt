// Stand-in for the hybrid kit's runtime of a page: where its bridge, global props and resources come from.
package com.bytedance.lynx.hybrid.runtime

import com.bytedance.lynx.hybrid.protocol.HybridBridgeServiceProtocol
import com.bytedance.lynx.hybrid.protocol.HybridGlobalPropsServiceProtocol
import com.bytedance.lynx.hybrid.protocol.HybridResourceServiceProtocol

interface HybridRuntime {
    var bridgeServiceProtocol: HybridBridgeServiceProtocol
    var globalPropsServiceProtocol: HybridGlobalPropsServiceProtocol
    var resourceServiceProtocol: HybridResourceServiceProtocol
    fun isPure(): Boolean
}
