// Stand-in for the hybrid kit's load settings of one resource: its offline package (access key, channel, bundle)
// and how it may be loaded.
package com.bytedance.lynx.hybrid.resource.config

import com.bytedance.lynx.hybrid.param.HybridContext

open class TaskConfig(var accessKey: String) {
    var channel: String = ""
    var bundle: String = ""
    var resTag: String = ""
    var enableNegotiation = false
    var onlyLocal = false
    var hybridContext: HybridContext? = null
    var loaderConfig = CustomLoaderConfig()

    /** Copies the other config's settings onto this one. */
    open fun from(other: TaskConfig): TaskConfig {
        accessKey = other.accessKey
        channel = other.channel
        bundle = other.bundle
        resTag = other.resTag
        enableNegotiation = other.enableNegotiation
        onlyLocal = other.onlyLocal
        hybridContext = other.hybridContext
        loaderConfig = other.loaderConfig
        return this
    }
}
