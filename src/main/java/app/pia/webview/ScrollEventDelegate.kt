package app.pia.webview

import android.view.MotionEvent
import com.bytedance.lynx.hybrid.webkit.WebKitView

class ScrollEventDelegate(val holder: WebViewHolder) : WebKitView.WebViewEventDelegate {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Keep the parent from intercepting a gesture that starts in the web view
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.webView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
