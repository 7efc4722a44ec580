package app.pia.webview

import com.bytedance.lynx.hybrid.webkit.WebKitView

class OverScrollListener(val holder: WebViewHolder) : WebKitView.WebOverScrollByListener {
    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ) {
        // Hand the gesture back to the parent once the horizontal scroll runs past its range
        if (Math.abs(scrollX + deltaX) > maxOverScrollX + scrollRangeX) {
            holder.webView.requestDisallowInterceptTouchEvent(false)
        }
    }
}
