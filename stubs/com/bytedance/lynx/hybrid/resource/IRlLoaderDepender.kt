// Stand-in for the hybrid kit's remote loader settings that may rewrite a load's settings.
package com.bytedance.lynx.hybrid.resource

import android.net.Uri
import com.bytedance.lynx.hybrid.resource.config.TaskConfig

interface IRlLoaderDepender {
    fun mergeConfig(uri: Uri, taskConfig: TaskConfig): TaskConfig
}
