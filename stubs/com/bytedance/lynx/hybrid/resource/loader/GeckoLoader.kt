// Stand-in for the hybrid kit's offline package loader: <offline root>/<access key>/<channel>/<bundle>.
package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import java.io.File

class GeckoLoader : IHybridResourceLoader() {
    override fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo {
        if (config.channel.isEmpty() || config.bundle.isEmpty()) throw IllegalStateException("no channel/bundle")
        val root = LoaderUtil.getGeckoConfig(service.getResourceConfig(), config.accessKey).offlineDir
            ?: throw IllegalStateException("no offline root")
        val file = File(root, "${config.accessKey}/${config.channel}/${config.bundle.trimStart('/')}")
        if (!file.isFile) throw IllegalStateException("not in offline package: $file")
        input.filePath = file.path
        input.from = "gecko"
        return input
    }

    override fun loadAsync(input: ResourceInfo, config: TaskConfig, resolve: (ResourceInfo) -> Unit, reject: (Throwable) -> Unit) {
        runCatching { loadSync(input, config) }.fold(resolve, reject)
    }

    override fun cancelLoad() {}
}
