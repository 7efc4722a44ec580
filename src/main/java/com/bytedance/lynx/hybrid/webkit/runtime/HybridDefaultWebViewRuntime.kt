/*
 * Builds the default web view runtime from its three protocols. Bridge services come from the
 * registered IBridgeService, global prop changes reach WebKitView instances, and resources come
 * from ResourceWrapper.
 */
package com.bytedance.lynx.hybrid.webkit.runtime

import com.bytedance.lynx.hybrid.protocol.HybridBridgeServiceProtocol
import com.bytedance.lynx.hybrid.protocol.HybridGlobalPropsServiceProtocol
import com.bytedance.lynx.hybrid.protocol.HybridResourceServiceProtocol
import com.bytedance.lynx.hybrid.runtime.HybridRuntime
import com.bytedance.lynx.hybrid.webkit.protocol.DefaultWebViewBridgeServiceProtocol
import com.bytedance.lynx.hybrid.webkit.protocol.DefaultWebViewGlobalPropsServiceProtocol
import com.bytedance.lynx.hybrid.webkit.protocol.DefaultWebViewResourceServiceProtocol

class HybridDefaultWebViewRuntime : HybridRuntime {
    /**
     * Each protocol field is a var, so a caller can swap any of them after construction.
     */
    override var bridgeServiceProtocol: HybridBridgeServiceProtocol = DefaultWebViewBridgeServiceProtocol()

    override var globalPropsServiceProtocol: HybridGlobalPropsServiceProtocol = DefaultWebViewGlobalPropsServiceProtocol()

    override var resourceServiceProtocol: HybridResourceServiceProtocol = DefaultWebViewResourceServiceProtocol()

    /**
     * Returns false, which marks this as the non-pure counterpart of HybridPureWebViewRuntime.
     */
    override fun isPure(): Boolean = false
}
