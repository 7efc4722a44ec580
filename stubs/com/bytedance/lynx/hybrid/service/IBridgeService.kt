// Stand-in for the hybrid kit's bridge service factory an app registers: a fresh bridge service per container.
package com.bytedance.lynx.hybrid.service

import com.bytedance.lynx.hybrid.service.api.IService

interface IBridgeService : IService {
    fun createBridgeService(): IKitBridgeService
}
