package app.assistant.content.hybrid.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The client of a temporary web view (a window a page opens): its first link leaves the app for
 * the system's handler, and the temporary view is closed.
 */
class TempPageClient(private val view: WebView, private val context: Context) : WebViewClient() {
    override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
        if (!url.isNullOrEmpty()) {
            runCatching {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
        view.destroy()
        return true
    }
}
