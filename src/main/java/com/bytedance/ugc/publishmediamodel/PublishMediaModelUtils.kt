/*
 * Emptiness checks for Image and its URL list, plus a flag read from an image's extras.
 */
package com.bytedance.ugc.publishmediamodel

/**
 * Empty when the image is null or when url, local_uri and every url_list entry are blank, and uri
 * is not checked.
 */
fun isImageEmpty(image: Image?): Boolean {
    return image == null || (image.url.isBlank()
            && image.local_uri.isBlank()
            && (image.url_list.isUrlListEmpty()))
}

fun Image.isOriginUpload(): Boolean {
    return this.extras?.optBoolean("extra_key_choose_origin") ?: false
}

/**
 * 判断list内的url是否都为空字符串或空
 */
fun List<Image.UrlItem?>?.isUrlListEmpty(): Boolean {
    // A null or empty list counts as empty, and a single non-blank url returns false.
    this?.let { list ->
        if (list.isEmpty()) {
            return true
        }
        list.forEach {
            if (!it?.url.isNullOrBlank()) {
                return false
            }
        }
    }
    return true
}
