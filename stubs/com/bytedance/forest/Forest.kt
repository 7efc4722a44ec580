// Stand-in for the resource loader's global settings: the memory cache sizes.
package com.bytedance.forest

object Forest {
    class MemoryCacheConfig(var maxNormalMemorySize: Int = 12 * 1024 * 1024, var maxPreloadMemorySize: Int = 5 * 1024 * 1024)

    class GlobalConfig(var memoryCacheConfig: MemoryCacheConfig? = MemoryCacheConfig())

    var globalConfig: GlobalConfig? = GlobalConfig()
}
