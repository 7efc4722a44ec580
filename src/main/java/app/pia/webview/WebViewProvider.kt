/*
 * Creates each WebKitView for the hybrid framework and attaches a touch delegate and an
 * over-scroll listener that share one holder. The delegate stops the parent from intercepting a
 * gesture when it starts, and the listener lets it intercept again once horizontal scrolling
 * passes the range.
 */
package app.pia.webview

import android.content.Context
import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.WebKitView
import com.bytedance.lynx.hybrid.webkit.init.IWebViewProvider

class WebViewProvider : IWebViewProvider {
    override fun providerWebKitView(context: Context, hybridContext: HybridContext): WebKitView {
        return WebKitView(context, hybridContext).apply {
            val holder = WebViewHolder(this)
            setWebViewEventDelegate(ScrollEventDelegate(holder))
            setWebOverScrollByListener(OverScrollListener(holder))
        }
    }

}
