// Stand-in for the JS bridge SDK: the outcome of handing an event to a page (0 is success).
package com.bytedance.sdk.bridge.js.spec

interface IJsLoadUrlResult {
    fun loadUrlResult(errorCode: Int, reason: String?)
}
