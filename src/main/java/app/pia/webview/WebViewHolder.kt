/*
 * Wraps a WebKitView so its touch listeners can reach it through one shared reference.
 */
package app.pia.webview

import com.bytedance.lynx.hybrid.webkit.WebKitView

class WebViewHolder(val webView: WebKitView) {

}
