// Stand-in for the hybrid kit's url helpers: the CDN url a container url wraps (its surl or url query).
@file:JvmName("UriExtKt")
package com.bytedance.lynx.hybrid.service.utils

import android.net.Uri

fun Uri.getCDN(): String? {
    if (!isHierarchical) return null
    return getQueryParameter("surl") ?: getQueryParameter("url")
}
