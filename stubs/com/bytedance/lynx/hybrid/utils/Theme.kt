// Stand-in for the hybrid kit's page theme.
package com.bytedance.lynx.hybrid.utils

enum class Theme {
    LIGHT,
    DARK,
    OTHER
}
