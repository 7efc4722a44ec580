// Stand-in for the hybrid kit's loader priority.
package com.bytedance.lynx.hybrid.resource.model

enum class LoaderPriority {
    HIGH,
    DEFAULT,
    LOW
}
