// Stand-in for the hybrid kit's setting to intercept third-party CDN resources of pages.
package com.bytedance.lynx.hybrid.utils

data class InterceptThirdPartyCdnResourceConfig(var enableIntercept: Boolean = false, var hosts: List<String>? = null)
