package com.bytedance.mediachooser.image.utils

/**
 * 格式化图片大小并返回格式化后的字符串
 */

internal fun formatSize(size: Long) =
    when  {
        (size <= 0) -> ""
        ((size / 1024) < 1000) -> "（" + (size / 1024) + "K）"
        (((size / 1024f) / 1024) < 100) -> "（" + "%.1f".format(size / 1024f / 1024) + "M）"
        else -> "（" + (size / 1024f / 1024).toInt() + "M）"
    }
