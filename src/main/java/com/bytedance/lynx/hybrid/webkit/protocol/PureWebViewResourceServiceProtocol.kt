/*
 * Resource protocol for the pure web view runtime that hands out the resource service only when
 * the schema param turns on proxyEnabledRuntimeType.
 */
package com.bytedance.lynx.hybrid.webkit.protocol

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.protocol.HybridResourceServiceProtocol
import com.bytedance.lynx.hybrid.resourcex.HybridResourceServiceX
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper
import com.bytedance.lynx.hybrid.service.api.IService

class PureWebViewResourceServiceProtocol : HybridResourceServiceProtocol {

    override fun name(): String = "PureWebViewResourceServiceProtocol"

    override fun getResources(hybridContext: HybridContext): IService? =
            hybridContext.hybridParams?.getHybridSchemaParam()?.proxyEnabledRuntimeType?.let {
                // Yields null when the flag is false, when the flag or the params are absent, or
                // when the service found is not a HybridResourceServiceX.
                if (it) ResourceWrapper.getResourceService(hybridContext) as? HybridResourceServiceX else null
            }
}
