// Stand-in for the hybrid kit's web view provider hook: the host makes the web container view itself (set through
// the kit's web config).
package com.bytedance.lynx.hybrid.webkit.init

import android.content.Context
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView

interface IWebViewProvider {
    fun providerWebKitView(context: Context, hybridContext: HybridContext): WebKitView
}
