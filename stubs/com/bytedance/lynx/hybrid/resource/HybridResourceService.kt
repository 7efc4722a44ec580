// Stand-in for the hybrid kit's resource service: loads a page's resource through its loader chain (memory, offline
// package, assets, network) as the load settings and the url's channel/bundle say.
package com.bytedance.lynx.hybrid.resource

import android.content.Context
import android.net.Uri
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import com.bytedance.lynx.hybrid.resource.pipeline.ResourceLoadScheduler
import com.bytedance.lynx.hybrid.resource.pre.ResPreHandler
import com.bytedance.lynx.hybrid.service.api.IService
import java.util.concurrent.Executors

open class HybridResourceService(val context: Context, private val config: HybridResourceConfig) : IService {
    fun getResourceConfig(): HybridResourceConfig = config

    fun <T> getDependency(hybridContext: HybridContext, clazz: Class<T>): T? = hybridContext.getDependency(clazz)

    fun loadSync(uri: String, taskConfig: TaskConfig): ResourceInfo {
        val task = ResPreHandler.buildResTask(false, System.currentTimeMillis(), uri, Uri.parse(uri), taskConfig, this)
        return ResourceLoadScheduler.createLoaderChain(this, task).loadSync(task.info, task.config)
    }

    fun loadAsync(uri: String, taskConfig: TaskConfig, resolve: (ResourceInfo) -> Unit, reject: (Throwable) -> Unit) {
        executor.execute { runCatching { loadSync(uri, taskConfig) }.fold(resolve, reject) }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
    }
}
