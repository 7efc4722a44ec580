// Stand-in for the hybrid kit's legacy bridge handler: runs one call of a named bridge with its JSON params.
package com.bytedance.lynx.hybrid.bridge.legacy

abstract class IBridgeHandler {
    abstract fun handle(bridgeName: String, params: String, callback: IBridgeMethodCallback)

    abstract fun onRelease()
}
