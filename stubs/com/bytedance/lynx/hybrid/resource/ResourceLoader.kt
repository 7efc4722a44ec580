// Stand-in for the hybrid kit's loader registry: app loaders tried before or after the built-in ones.
package com.bytedance.lynx.hybrid.resource

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader
import java.util.concurrent.CopyOnWriteArrayList

object ResourceLoader {
    val priorityHighLoader: MutableList<Class<out IHybridResourceLoader>> = CopyOnWriteArrayList()
    val priorityLowLoader: MutableList<Class<out IHybridResourceLoader>> = CopyOnWriteArrayList()
}
