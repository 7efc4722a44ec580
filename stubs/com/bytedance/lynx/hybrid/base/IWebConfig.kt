// Stand-in for the hybrid kit's WebConfig settings slot of HybridConfig.
package com.bytedance.lynx.hybrid.base

import com.bytedance.lynx.hybrid.webkit.init.IWebViewProvider

interface IWebConfig {
    val webViewProvider: IWebViewProvider?
        get() = null
}
