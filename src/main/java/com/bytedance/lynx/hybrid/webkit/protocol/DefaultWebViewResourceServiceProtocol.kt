/*
 * Supplies a web view's resource service by passing the hybrid context to
 * ResourceWrapper.getResourceService and returning whatever it gives, which may be null.
 */
package com.bytedance.lynx.hybrid.webkit.protocol

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.protocol.HybridResourceServiceProtocol
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.service.api.IService

class DefaultWebViewResourceServiceProtocol : HybridResourceServiceProtocol {

    override fun name(): String = "DefaultWebViewResourceServiceProtocol"

    override fun getResources(hybridContext: HybridContext): IService? =
            ResourceWrapper.getResourceService(hybridContext)
}
