// Stand-in for the hybrid kit's runtime slot that supplies a page's resource service.
package com.bytedance.lynx.hybrid.protocol

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.service.api.IService

interface HybridResourceServiceProtocol {
    fun name(): String
    fun getResources(hybridContext: HybridContext): IService?
}
