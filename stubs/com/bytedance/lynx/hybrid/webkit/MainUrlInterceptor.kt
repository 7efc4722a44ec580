// Stand-in for the hybrid kit's hook that may rewrite a page's main url before it loads.
package com.bytedance.lynx.hybrid.webkit

interface MainUrlInterceptor {
    fun intercept(url: String): String
}
