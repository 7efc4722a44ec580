// Stand-in for the hybrid kit's resource service for pure web containers.
package com.bytedance.lynx.hybrid.resourcex

import android.content.Context
import com.bytedance.lynx.hybrid.resource.HybridResourceService
import com.bytedance.lynx.hybrid.resource.config.HybridResourceConfig

class HybridResourceServiceX(context: Context, config: HybridResourceConfig) : HybridResourceService(context, config)
