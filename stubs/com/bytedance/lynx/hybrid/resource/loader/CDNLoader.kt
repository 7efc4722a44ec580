// Stand-in for the hybrid kit's network loader: the resource's http(s) url through the resource loader's fetcher,
// which keeps a disk cache.
package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.forest.model.Request
import com.bytedance.forest.pollyfill.TTNetDepender
import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo
import com.bytedance.lynx.hybrid.service.utils.getCDN

class CDNLoader : IHybridResourceLoader() {
    override fun loadSync(input: ResourceInfo, config: TaskConfig): ResourceInfo {
        val url = input.srcUri.getCDN() ?: input.srcUri.toString()
        if (!url.startsWith("http://") && !url.startsWith("https://")) throw IllegalStateException("not a network url: $url")
        val request = Request(url).apply {
            onlyLocal = config.onlyLocal
            enableNegotiation = true
            geckoModel = Request.GeckoModel(config.accessKey, config.channel, config.bundle)
        }
        val response = TTNetDepender.fetch(request)
        val bytes = if (response.isSucceed) response.forestBuffer?.provideBytes() else null
        if (bytes == null) throw IllegalStateException("download failed (${response.statusCode}): $url")
        input.data = bytes
        input.from = "cdn"
        input.isCache = response.cache
        input.statusCode = response.statusCode
        return input
    }

    override fun loadAsync(input: ResourceInfo, config: TaskConfig, resolve: (ResourceInfo) -> Unit, reject: (Throwable) -> Unit) {
        runCatching { loadSync(input, config) }.fold(resolve, reject)
    }

    override fun cancelLoad() {}
}
