// Stand-in for the xbridge SDK's platform type: which container a bridge method is registered for.
package com.bytedance.ies.xbridge

enum class XBridgePlatformType {
    WEB,
    LYNX,
    ALL
}
