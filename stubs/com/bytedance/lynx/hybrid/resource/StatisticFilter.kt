// Stand-in for the hybrid kit's sampling of load statistics: a url is sampled unless it is a data or file url.
package com.bytedance.lynx.hybrid.resource

import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig

object StatisticFilter {
    fun checkSample(config: HybridResourceConfig, url: String): Boolean = url.startsWith("data:") || url.startsWith("file:")
}
