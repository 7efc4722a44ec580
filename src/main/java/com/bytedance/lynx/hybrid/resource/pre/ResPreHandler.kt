/*
 * Builds a ResourceLoadTask for one resource request. buildResTask advances a sampling counter,
 * then mergeTaskConfig fills the access key, channel and bundle into the caller's TaskConfig in
 * place and may let a remote IRlLoaderDepender replace it. createResInfo then derives the
 * RLResourceInfo from that merged config. The perfFrequency counter is object state shared by
 * every call.
 */
package com.bytedance.lynx.hybrid.resource.pre

import android.net.Uri
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.IRlLoaderDepender
import com.bytedance.lynx.hybrid.resource.RLResourceInfo
import com.bytedance.lynx.hybrid.resource.StatisticFilter
import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig
import com.bytedance.lynx.hybrid.resource.config.TaskConfig
import com.bytedance.lynx.hybrid.resource.loader.LoaderUtil
import com.bytedance.lynx.hybrid.resource.memory.MemoryUtil
import com.bytedance.lynx.hybrid.resource.model.ChannelBundleModel
import com.bytedance.lynx.hybrid.resource.model.LoadProcessInfo
import com.bytedance.lynx.hybrid.resource.model.ResourceLoadTask
import com.bytedance.lynx.hybrid.resource.pipeline.ResourceLoadScheduler
import org.json.JSONObject

internal object ResPreHandler {
    /**
     * Cycles through 0 until captureFrequency - 1; with captureFrequency 3, successive calls give
     * 1, 2, 0, 1.
     */
    private var perfFrequency = 0

    fun buildResTask(
            forceSSR: Boolean,
            startTime: Long,
            uri: String,
            srcUri: Uri,
            config: TaskConfig,
            resourceService: HybridResourceService
    ): ResourceLoadTask {
        val hybridResourceConfig = resourceService.getResourceConfig()
        // This guard avoids a modulo by zero; with captureFrequency 0 or less, the counter keeps
        // its last value.
        if (hybridResourceConfig.captureFrequency > 0) {
            perfFrequency = (perfFrequency + 1) % hybridResourceConfig.captureFrequency
        }
        val perfParams = LoadPerfParams(startTime, perfFrequency)

        // This must run before createResInfo, which reads channel, bundle and resTag from the
        // merged config.
        val mergeTaskConfig = mergeTaskConfig(uri, srcUri, config, hybridResourceConfig, resourceService)

        val resInfo = createResInfo(srcUri, mergeTaskConfig, hybridResourceConfig, perfParams)

        return ResourceLoadTask(uri, resInfo, mergeTaskConfig, forceSSR)
    }

    private fun mergeTaskConfig(originUrl: String, uri: Uri, taskConfig: TaskConfig, hybridResourceConfig: HybridResourceConfig, resourceService: HybridResourceService): TaskConfig {
        // A preset access key is kept; otherwise the key comes from the url or the default Gecko
        // config.
        if (taskConfig.accessKey.isEmpty()) {
            taskConfig.accessKey = getAccessKey(uri, hybridResourceConfig)
        }
        dealConfigChannelAndBundle(originUrl, uri, taskConfig, resourceService)
        taskConfig.enableNegotiation = hybridResourceConfig.enableNegotiation
        val geckoConfig = LoaderUtil.getGeckoConfig(hybridResourceConfig, taskConfig.accessKey)
        // When remote config applies, the returned object is whatever mergeConfig gives back, not
        // necessarily the TaskConfig passed in.
        return if (hybridResourceConfig.enableRemoteConfig && geckoConfig.geckoDepender is IRlLoaderDepender) {
            (geckoConfig.geckoDepender as IRlLoaderDepender).mergeConfig(uri, taskConfig)
        } else {
            taskConfig
        }
    }

    private fun buildLoadProcessInfo(resourceService: HybridResourceService, forceSSR: Boolean, mergeTaskConfig: TaskConfig): LoadProcessInfo {
        val info = LoadProcessInfo()
        info.loaderListConfig = ResourceLoadScheduler.buildLoaderClassList(forceSSR, mergeTaskConfig.loaderConfig)
        return info
    }

    private fun getPerfMetrics(originUrl: String, perfParams: LoadPerfParams, hybridResourceConfig: HybridResourceConfig): JSONObject? {
        // Returns null only when the counter is non-zero and checkSample is true; every other case
        // gets an empty JSONObject to fill.
        if (perfParams.perfFrequency != 0 && StatisticFilter.checkSample(hybridResourceConfig, originUrl)) {
            return null
        }
        return JSONObject()
    }

    private fun createResInfo(uri: Uri, mergeTaskConfig: TaskConfig, hybridResourceConfig: HybridResourceConfig, perfParams: LoadPerfParams): RLResourceInfo {
        val info = RLResourceInfo(
            srcUri = uri,
            startLoadTime = perfParams.startTime
        )
        // The model is marked valid only when both channel and bundle are non-empty.
        info.model = ChannelBundleModel(mergeTaskConfig.channel, mergeTaskConfig.bundle, (mergeTaskConfig.channel.isNotEmpty() && mergeTaskConfig.bundle.isNotEmpty()))
        info.resTag = mergeTaskConfig.resTag
        info.enableMemory = MemoryUtil.isEnableMemoryCache(hybridResourceConfig, info.srcUri, mergeTaskConfig)
        info.cacheKey = MemoryUtil.createCacheKey(mergeTaskConfig)
        return info
    }

    private fun dealConfigChannelAndBundle(watchedUrl: String, uri: Uri, taskConfig: TaskConfig, resourceService: HybridResourceService) {
        // A channel already set by the caller wins, and its bundle is left untouched.
        if (taskConfig.channel.isNotEmpty()) {
            return
        }
        // webTag is true for any resTag other than "web", and only then are the channel and bundle
        // query parameters read.
        val webTag = taskConfig.resTag != "web"
        if (webTag) {
            // getQueryParameter throws on non-hierarchical uris, so such uris fall back to "".
            taskConfig.channel = runCatching { uri.getQueryParameter("channel") ?: "" }.getOrDefault("")
            taskConfig.bundle = runCatching { uri.getQueryParameter("bundle") ?: "" }.getOrDefault("")
        }
        if (taskConfig.channel.isNotEmpty()) {
            return
        }
        // Reached only when the channel is still empty; this also overwrites any bundle taken from
        // the query, and a failed parse leaves both empty.
        val model = ChannelBundleParser.compatParse(watchedUrl, resourceService, taskConfig)
        taskConfig.channel = model?.provideChannel() ?: ""
        taskConfig.bundle = model?.providerBundlePath() ?: ""
    }

    private fun getAccessKey(uri: Uri, hybridResourceConfig: HybridResourceConfig): String {
        // An exception yields the default key, and a missing or empty parameter also falls back to
        // it.
        val accessKeyStr = runCatching {
            uri.getQueryParameter("accessKey") ?: ""
        }.getOrDefault(hybridResourceConfig.dftGeckoCfg.accessKey)
        return if (accessKeyStr.isNullOrEmpty()) hybridResourceConfig.dftGeckoCfg.accessKey else accessKeyStr
    }

    /**
     * Carries the start time and the counter value captured for this one call in buildResTask.
     */
    data class LoadPerfParams(var startTime: Long, var perfFrequency: Int)
}
