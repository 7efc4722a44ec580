// Stand-in for the hybrid kit's log levels.
package com.bytedance.lynx.hybrid.utils

enum class LogLevel {
    D,
    I,
    W,
    E
}
