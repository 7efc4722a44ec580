// Stand-in for the hybrid kit's memory cache rules: on unless the settings or the url's enable_memory_cache=0 turn it off.
package com.bytedance.lynx.hybrid.resource.memory

import android.net.Uri
import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig
import com.bytedance.lynx.hybrid.resource.config.TaskConfig

object MemoryUtil {
    fun isEnableMemoryCache(config: HybridResourceConfig, uri: Uri, taskConfig: TaskConfig): Boolean {
        val flag = if (uri.isHierarchical) uri.getQueryParameter("enable_memory_cache") else null
        return config.enableMemoryCache && flag != "0"
    }

    /** Offline package resources are kept by their address; others (no channel/bundle) get no key. */
    fun createCacheKey(taskConfig: TaskConfig): String =
        if (taskConfig.channel.isEmpty() || taskConfig.bundle.isEmpty()) "" else "${taskConfig.accessKey}/${taskConfig.channel}/${taskConfig.bundle}"
}
