// Stand-in for the hybrid kit's built-in package loader: the app's assets at offline/<channel>/<bundle>.
package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

class AssetsLoader : IHybridResourceLoader() {
    override fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo {
        if (config.channel.isEmpty() || config.bundle.isEmpty()) throw IllegalStateException("no channel/bundle")
        val path = "offline/${config.channel}/${config.bundle.trimStart('/')}"
        input.data = service.context.assets.open(path).use { it.readBytes() }
        input.from = "builtin"
        return input
    }

    override fun loadAsync(input: ResourceInfo, config: TaskConfig, resolve: (ResourceInfo) -> Unit, reject: (Throwable) -> Unit) {
        runCatching { loadSync(input, config) }.fold(resolve, reject)
    }

    override fun cancelLoad() {}
}
