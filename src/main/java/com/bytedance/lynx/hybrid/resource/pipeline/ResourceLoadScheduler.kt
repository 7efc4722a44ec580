/*
 * Turns a loader configuration into an ordered list of loader classes, which fixes the order a
 * resource load tries its sources in. The shared ordering is: custom high-priority, then global
 * high-priority, then the memory loader, then the GECKO/BUILTIN/CDN sequence, then global
 * low-priority, then custom low-priority, and finally removal of excluded classes.
 * buildLoaderClassList takes the memory flag directly. createLoaderChain puts any global
 * interceptor first, reads the memory flag from the task, and wraps the result in a
 * ResourceLoaderChain. Both write the default sequence back into the passed config when it is
 * empty.
 */
package com.bytedance.lynx.hybrid.resource.pipeline

import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.RLResourceInfo
import com.bytedance.lynx.hybrid.resource.ResourceLoader
import com.bytedance.lynx.hybrid.resource.config.CustomLoaderConfig
import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.config.LoaderType
import com.bytedance.lynx.hybrid.resource.intercept.GlobalResourceInterceptor
import com.bytedance.lynx.hybrid.resource.loader.AssetsLoader
import com.bytedance.lynx.hybrid.resource.loader.CDNLoader
import com.bytedance.lynx.hybrid.resource.loader.GeckoLoader
import com.bytedance.lynx.hybrid.resource.loader.MemoryLoader
import com.bytedance.lynx.hybrid.resource.model.ResourceLoadTask

internal object ResourceLoadScheduler {

    /**
     * Used only when a config's sequence is empty and default loaders are not disabled.
     */
    private val defaultSequence = listOf(
        LoaderType.GECKO,
        LoaderType.BUILTIN,
        LoaderType.CDN
    )

    /**
     * The list keeps duplicates: a class named in priorityHigh and again in the sequence is added
     * twice.
     */
    internal fun buildLoaderClassList(
        enableMemoryCache: Boolean,
        loaderConfig: CustomLoaderConfig
    ): List<Class<out IHybridResourceLoader>> {
        val loaderClassList = mutableListOf<Class<out IHybridResourceLoader>>()
        loaderConfig.priorityHigh?.let { loaderClassList.addAll(it) }
        loaderClassList.addAll(ResourceLoader.priorityHighLoader)
        if (enableMemoryCache) {
            loaderClassList.add(MemoryLoader::class.java)
        }
        // Replaces the config's sequence in place, so later calls with the same config see it as
        // non-empty. If disableDefaultLoader is set and the sequence is empty, no Gecko, assets or
        // CDN loader is added.
        if (loaderConfig.loaderSequence.isEmpty() && !loaderConfig.disableDefaultLoader) {
            loaderConfig.loaderSequence = defaultSequence
        }
        // The sequence order is kept as given, so [CDN, GECKO] yields CDNLoader, then GeckoLoader.
        loaderConfig.loaderSequence.forEach { loaderType ->
            when (loaderType) {
                LoaderType.GECKO -> loaderClassList.add(GeckoLoader::class.java)
                LoaderType.BUILTIN -> loaderClassList.add(AssetsLoader::class.java)
                LoaderType.CDN -> loaderClassList.add(CDNLoader::class.java)
            }
        }
        loaderClassList.addAll(ResourceLoader.priorityLowLoader)
        loaderConfig.priorityLow?.let { loaderClassList.addAll(it) }
        // Runs last, so every copy of each listed class is dropped, wherever it was added.
        loaderConfig.removedLoader?.let { loaderClassList.removeAll(it) }
        return loaderClassList
    }

    /**
     * Unlike buildLoaderClassList, the memory loader here depends on the task's info rather than a
     * parameter.
     */
    internal fun createLoaderChain(
        resourceService: HybridResourceService,
        resourceLoadTask: ResourceLoadTask
    ): ResourceLoaderChain {
        val config = resourceLoadTask.config
        // First, create a loaderList
        val loaderClassList = mutableListOf<Class<out IHybridResourceLoader>>()
        // intercept loader
        if (GlobalResourceInterceptor.interceptLoaderClass != null) {
            // The interceptor goes ahead of every other loader, though removedLoader can still
            // drop it.
            loaderClassList.add(GlobalResourceInterceptor.interceptLoaderClass!!)
        }

        // priority high loader
        config.loaderConfig.priorityHigh?.let { loaderClassList.addAll(it) }

        // priorityHighLoader
        loaderClassList.addAll(ResourceLoader.priorityHighLoader)

        // memory loader
        if (resourceLoadTask.info is RLResourceInfo) {
            // Info that is not an RLResourceInfo never gets a MemoryLoader here.
            if ((resourceLoadTask.info as RLResourceInfo).enableMemory) {
                loaderClassList.add(MemoryLoader::class.java)
            }
        }
        if (config.loaderConfig.loaderSequence.isEmpty()
            && !config.loaderConfig.disableDefaultLoader
        ) {
            // Writes the default sequence into the task's own config, the same in-place change as
            // in buildLoaderClassList.
            config.loaderConfig.loaderSequence = defaultSequence
        }
        config.loaderConfig.loaderSequence.forEach { loaderType ->
            when (loaderType) {
                LoaderType.GECKO -> loaderClassList.add(GeckoLoader::class.java)
                LoaderType.BUILTIN -> loaderClassList.add(AssetsLoader::class.java)
                LoaderType.CDN -> loaderClassList.add(CDNLoader::class.java)
            }
        }

        // priorityLowLoader
        loaderClassList.addAll(ResourceLoader.priorityLowLoader)

        // user configured
        config.loaderConfig.priorityLow?.let { loaderClassList.addAll(it) }

        // Removal is applied after all additions, including the interceptor and the high-priority
        // loaders.
        config.loaderConfig.removedLoader?.let { loaderClassList.removeAll(it) }
        // The chain gets the final ordered list, duplicates included.
        return ResourceLoaderChain(loaderClassList, resourceService)
    }
}
