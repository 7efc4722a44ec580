// Stand-in for the hybrid kit's load error of a page.
package com.bytedance.lynx.hybrid.base

class HybridKitError(
    var errorCode: Int = 0,
    var errorReason: String? = null,
    var originCode: Int? = null,
    var originReason: String? = null
)
