// Stand-in for the hybrid kit's record of which loaders a load tried.
package com.bytedance.lynx.hybrid.resource.model

import com.bytedance.lynx.hybrid.resource.config.IHybridResourceLoader

class LoadProcessInfo {
    var loaderListConfig: List<Class<out IHybridResourceLoader>> = emptyList()
}
