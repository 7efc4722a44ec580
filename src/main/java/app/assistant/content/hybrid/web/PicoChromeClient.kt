package app.assistant.content.hybrid.web

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.media.util.PermissionUtils
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * The web view's chrome: remembers the page title, and answers a page's file input by letting the
 * user pick an image (request code 1000).
 */
class PicoChromeClient(private val web: PicoWebView) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        web.lastTitle = title
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val activity = web.context as? Activity ?: return false
        web.filePathCallback = filePathCallback
        web.fileChooserParams = fileChooserParams
        PermissionUtils.requestStoragePermissions(activity, AlbumPickAction(web, 1000))
        return true
    }
}
