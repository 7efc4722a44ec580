package app.assistant.content.hybrid.web

import android.app.Activity
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * Closes the page that shows the web view, when the web content asks to.
 */
class CloseRunnable(private val web: PicoWebView) : Runnable {
    override fun run() {
        (web.context as? Activity)?.finish()
    }
}
