// Stand-in for the hybrid kit's container type.
package com.bytedance.lynx.hybrid.base

enum class HybridKitType {
    WEB,
    LYNX,
    UNKNOWN
}
