/*
 * Keeps a table of loader classes and their priorities. The Gecko, memory, assets and CDN loaders
 * start at DEFAULT, and callers can add entries or overwrite them at any time. Lookups fall back
 * to DEFAULT, so unregistered classes still get a priority.
 */
package com.bytedance.lynx.hybrid.resource.pipeline

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import com.bytedance.lynx.hybrid.resource.loader.AssetsLoader
import com.bytedance.lynx.hybrid.resource.loader.CDNLoader
import com.bytedance.lynx.hybrid.resource.loader.GeckoLoader
import com.bytedance.lynx.hybrid.resource.loader.MemoryLoader
import com.bytedance.lynx.hybrid.resource.model.LoaderPriority

object LoaderPriorityManager {
    /**
     * Shared by every caller of this object, and no locking is done around reads or writes.
     */
    private val loaderPriorityMap = mutableMapOf<Class<out IHybridResourceLoader>, LoaderPriority>()

    init {
        loaderPriorityMap[GeckoLoader::class.java] = LoaderPriority.DEFAULT
        loaderPriorityMap[MemoryLoader::class.java] = LoaderPriority.DEFAULT
        loaderPriorityMap[AssetsLoader::class.java] = LoaderPriority.DEFAULT
        loaderPriorityMap[CDNLoader::class.java] = LoaderPriority.DEFAULT
    }

    /**
     * Overwrites any earlier entry for the same class, including one of the four DEFAULT seeds.
     */
    fun addLoaderPriority(clazz: Class<out IHybridResourceLoader>, priority: LoaderPriority) {
        loaderPriorityMap[clazz] = priority
    }

    /**
     * A class that was never registered gets DEFAULT rather than null.
     */
    fun getLoaderPriority(clazz: Class<out IHybridResourceLoader>): LoaderPriority? {
        return if (loaderPriorityMap.containsKey(clazz)) {
            loaderPriorityMap[clazz]
        } else {
            LoaderPriority.DEFAULT
        }
    }
}
