// Stand-in for the hybrid kit's hook that may rewrite a page's main url (and its headers) before it loads.
package com.bytedance.lynx.hybrid.webkit

interface MainUrlInterceptor {
    fun intercept(url: String): String = intercept(UrlAndHeaders(url)).url

    fun intercept(before: UrlAndHeaders): UrlAndHeaders = UrlAndHeaders(intercept(before.url), before.headers)
}
