/*
 * Builds the pure web view runtime from its three protocols. It has no bridge service, its global
 * prop calls do nothing, and it provides resources only when the schema turns on
 * proxyEnabledRuntimeType.
 */
package com.bytedance.lynx.hybrid.webkit.runtime

import com.bytedance.lynx.hybrid.protocol.HybridBridgeServiceProtocol
import com.bytedance.lynx.hybrid.protocol.HybridGlobalPropsServiceProtocol
import com.bytedance.lynx.hybrid.protocol.HybridResourceServiceProtocol
import com.bytedance.lynx.hybrid.runtime.HybridRuntime
import com.bytedance.lynx.hybrid.webkit.protocol.PureWebViewBridgeServiceProtocol
import com.bytedance.lynx.hybrid.webkit.protocol.PureWebViewGlobalPropsServiceProtocol
import com.bytedance.lynx.hybrid.webkit.protocol.PureWebViewResourceServiceProtocol

class HybridPureWebViewRuntime : HybridRuntime {
    /**
     * As in the default runtime, each protocol field is a var and can be replaced after
     * construction.
     */
    override var bridgeServiceProtocol: HybridBridgeServiceProtocol = PureWebViewBridgeServiceProtocol()

    override var globalPropsServiceProtocol: HybridGlobalPropsServiceProtocol = PureWebViewGlobalPropsServiceProtocol()

    override var resourceServiceProtocol: HybridResourceServiceProtocol = PureWebViewResourceServiceProtocol()

    /**
     * Returns true, which marks this runtime as the pure variant.
     */
    override fun isPure(): Boolean = true
}
