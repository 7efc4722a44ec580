/*
 * Holds a shared link's URL, title, description and thumbnail URL, all nullable.
 */
package com.bytedance.quasavex.sharebase

data class LinkData(
    val url: String?,
    val title: String?,
    val desc: String?,
    val thumbUrl: String?
)
