// Stand-in for the hybrid kit's load settings as the common loaders read them.
package com.bytedance.lynx.hybrid.resource.loader

import com.bytedance.lynx.hybrid.resource.config.TaskConfig

class CommonTaskConfig(accessKey: String) : TaskConfig(accessKey)
