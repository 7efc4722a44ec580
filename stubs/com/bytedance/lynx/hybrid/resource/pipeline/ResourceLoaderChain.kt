// Stand-in for the hybrid kit's loader chain: tries each loader in order until one gives the resource; a resource
// that may be kept in memory is put there.
package com.bytedance.lynx.hybrid.resource.pipeline

import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.RLResourceInfo
import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.intercept.GlobalResourceInterceptor
import com.bytedance.lynx.hybrid.resource.loader.MemoryLoader
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

class ResourceLoaderChain(
    private val loaderClasses: List<Class<out IHybridResourceLoader>>,
    private val service: HybridResourceService
) {
    fun loadSync(info: ResourceInfo, config: TaskConfig): ResourceInfo {
        GlobalResourceInterceptor.interceptLoaderMonitors.onLoadStart(info, config)
        val errors = mutableListOf<String>()
        for (clazz in loaderClasses) {
            val loader = clazz.newInstance().also { it.service = service }
            try {
                val result = loader.loadSync(info, config)
                if (result !== info || info.from.isEmpty()) {
                    // a loader that answered with another object copies its outcome onto the load's resource
                    info.from = result.from
                    info.filePath = result.filePath
                    info.data = result.data
                    info.isCache = result.isCache
                    info.statusCode = result.statusCode
                }
                if (info is RLResourceInfo && info.enableMemory && clazz != MemoryLoader::class.java) MemoryLoader.put(info.cacheKey, info)
                GlobalResourceInterceptor.interceptLoaderMonitors.onLoadSuccess(info, config)
                return info
            } catch (e: Throwable) {
                errors.add("${clazz.simpleName}: ${e.message}")
            }
        }
        val error = IllegalStateException("no loader found ${info.srcUri}: $errors")
        GlobalResourceInterceptor.interceptLoaderMonitors.onLoadFailed(info, config, error)
        throw error
    }
}
