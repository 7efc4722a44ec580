// Stand-in for the hybrid kit's resource settings: the offline package root and default access key, the CDN
// prefixes whose paths name channel/bundle, and the memory cache.
package com.bytedance.lynx.hybrid.resource.config

import com.bytedance.lynx.hybrid.base.IResourceConfig
import java.io.File

class HybridResourceConfig(
    var host: String = "",
    var region: String = "",
    var prefix: List<String> = emptyList(),
    var dftGeckoCfg: GeckoConfig = GeckoConfig("", null)
): IResourceConfig {
    /** An offline package root and the access key of its packages. */
    class GeckoConfig(var accessKey: String, var offlineDir: File?) {
        var geckoDepender: Any? = null
    }

    var captureFrequency = 0
    var enableNegotiation = false
    var enableRemoteConfig = false
    var enableMemoryCache = true
    var geckoConfigs: MutableMap<String, GeckoConfig> = mutableMapOf()
    var loaderConfig = CustomLoaderConfig()
}
