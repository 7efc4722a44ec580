// Stand-in for the hybrid kit's resource of one load task, with its package address and cache key.
package com.bytedance.lynx.hybrid.resource

import android.net.Uri
import com.bytedance.lynx.hybrid.resource.model.ChannelBundleModel
import com.bytedance.lynx.hybrid.resource.model.ResourceInfo

class RLResourceInfo(srcUri: Uri, val startLoadTime: Long = System.currentTimeMillis()) : ResourceInfo(srcUri) {
    var model: ChannelBundleModel = ChannelBundleModel("", "", false)
    var resTag: String = ""
    var enableMemory = false
    var cacheKey: String = ""
}
