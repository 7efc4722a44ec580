// Stand-in for the hybrid kit's loader order of one load: extra loaders before or after the built-in sequence.
package com.bytedance.lynx.hybrid.resource.config

class CustomLoaderConfig(
    var loaderSequence: List<LoaderType> = emptyList(),
    var disableDefaultLoader: Boolean = false
) {
    var priorityHigh: List<Class<out IHybridResourceLoader>>? = null
    var priorityLow: List<Class<out IHybridResourceLoader>>? = null
    var removedLoader: List<Class<out IHybridResourceLoader>>? = null
}
