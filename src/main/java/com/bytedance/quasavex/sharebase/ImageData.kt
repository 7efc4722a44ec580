/*
 * Holds an image to share, by remote URL or local path.
 */
package com.bytedance.quasavex.sharebase

data class ImageData(
    // 图片url
    val url: String? = null,
    // 图片本地地址
    val filePath: String? = null,
)
