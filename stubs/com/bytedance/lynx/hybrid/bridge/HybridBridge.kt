// Stand-in for the hybrid kit's bridge of a kit view, as the app's registry sees it.
package com.bytedance.lynx.hybrid.bridge

import android.content.Context
import com.bytedance.lynx.hybrid.bridge.legacy.BridgeInfo

abstract class HybridBridge {
    abstract fun registerBridge(bridgeInfo: BridgeInfo)

    open fun onContextRefreshed(context: Context) {}
}
