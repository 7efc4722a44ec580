// Stand-in for the hybrid kit's container kind a url asks for.
package com.bytedance.lynx.hybrid.service.utils

enum class KitType {
    WEB,
    LYNX,
    UNKNOWN
}
