// Stand-in for the hybrid kit's loader helpers: the offline package settings of an access key.
package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig

object LoaderUtil {
    fun getGeckoConfig(config: HybridResourceConfig, accessKey: String): HybridResourceConfig.GeckoConfig =
        config.geckoConfigs[accessKey] ?: config.dftGeckoCfg
}
