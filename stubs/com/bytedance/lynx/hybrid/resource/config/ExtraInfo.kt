// Stand-in for the hybrid kit's extra load info of a page: a CDN prefix its urls start with.
package com.bytedance.lynx.hybrid.resource.config

class ExtraInfo(var prefix: String? = null)
