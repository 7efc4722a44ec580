// Stand-in for the hybrid kit's resource settings registry, per resource service.
package com.bytedance.lynx.hybrid.resource

import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig

class HybridResourceConfigManager private constructor() {
    fun getConfig(service: HybridResourceService): HybridResourceConfig = service.getResourceConfig()

    companion object {
        private val INSTANCE = HybridResourceConfigManager()

        @JvmStatic
        fun getInstance(): HybridResourceConfigManager = INSTANCE
    }
}
