// Stand-in for the hybrid kit's template preloader: loads a page's template ahead into memory.
package com.bytedance.lynx.hybrid.resource

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resourcex.ResourceWrapper

object Preloader {
    fun preloadTemplate(url: String, hybridContext: HybridContext, taskConfig: TaskConfig?, priority: Int) {
        val service = ResourceWrapper.getResourceService(hybridContext) as? HybridResourceService ?: return
        hybridContext.resourcePreloadTriggered = true
        service.loadAsync(url, taskConfig ?: TaskConfig(""), {}, {})
    }
}
