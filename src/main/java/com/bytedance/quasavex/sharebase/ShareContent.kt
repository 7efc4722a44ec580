/*
 * The kinds of payload a share can carry (text, an image or a link), each with its own typed data.
 */
package com.bytedance.quasavex.sharebase

sealed class ShareContent<T> {
    abstract val data: T

    // 文本分享
    data class PlainText(override val data: String?) : ShareContent<String?>()
    data class Image(override val data: ImageData?) :
        ShareContent<ImageData?>()

    // 链接分享
    data class Link(override val data: LinkData) : ShareContent<LinkData>()
}
