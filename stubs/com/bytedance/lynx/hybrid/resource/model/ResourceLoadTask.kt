// Stand-in for the hybrid kit's one load: the url, the resource being filled and its settings.
package com.bytedance.lynx.hybrid.resource.model

import com.bytedance.lynx.hybrid.resource.config.TaskConfig

class ResourceLoadTask(val uri: String, val info: ResourceInfo, val config: TaskConfig, val forceSSR: Boolean)
