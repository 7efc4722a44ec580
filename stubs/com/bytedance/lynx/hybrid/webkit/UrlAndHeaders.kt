// Stand-in for the hybrid kit's main-url request: the url a page loads with the headers sent along.
package com.bytedance.lynx.hybrid.webkit

data class UrlAndHeaders(val url: String, val headers: Map<String, String>? = null)
