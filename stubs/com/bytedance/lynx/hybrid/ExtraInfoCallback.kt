// Stand-in for the hybrid kit's hook for a Lynx page's extra render info.
package com.bytedance.lynx.hybrid

interface ExtraInfoCallback {
    fun onExtraInfo(info: Map<String, Any>)
}
