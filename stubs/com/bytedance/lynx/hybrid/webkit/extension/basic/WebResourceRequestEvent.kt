// Stand-in for the web container's resource-request event: a request an extension may answer with a response.
package com.bytedance.lynx.hybrid.webkit.extension.basic

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.bytedance.lynx.hybrid.service.api.IService
import java.lang.ref.WeakReference

class WebResourceRequestEvent {
    var initatior: IService? = null
    var view: WeakReference<WebView>? = null
    var request: WebResourceRequest? = null
    var result: WebResourceResponse? = null
}
