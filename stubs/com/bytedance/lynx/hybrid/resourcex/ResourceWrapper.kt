// Stand-in for the hybrid kit's resource service lookup: the page's own service, else the app's default one.
package com.bytedance.lynx.hybrid.resourcex

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.service.api.IService

object ResourceWrapper {
    var defaultService: HybridResourceService? = null

    fun getResourceService(hybridContext: HybridContext): IService? =
        hybridContext.getDependency(HybridResourceService::class.java) ?: defaultService
}
