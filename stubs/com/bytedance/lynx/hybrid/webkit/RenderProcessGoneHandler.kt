// Stand-in for the hybrid kit's hook for a crashed web renderer.
package com.bytedance.lynx.hybrid.webkit

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView

interface RenderProcessGoneHandler {
    fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean
}
