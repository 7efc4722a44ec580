// Stand-in for the hybrid kit's resource loader: one way to get a resource (offline package, assets, network, memory).
package com.bytedance.lynx.hybrid.resource.config

import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

abstract class IHybridResourceLoader {
    lateinit var service: HybridResourceService

    abstract fun loadAsync(input: ResourceInfo, config: TaskConfig, resolve: (ResourceInfo) -> Unit, reject: (Throwable) -> Unit)

    abstract fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo

    abstract fun cancelLoad()
}
