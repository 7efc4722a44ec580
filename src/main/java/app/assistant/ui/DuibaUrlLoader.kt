package app.assistant.ui

import com.quasavex.assistantphone.ui.DuibaWebViewActivity

/** Opens the points mall's sign-in-free link in the page's web view. */
class DuibaUrlLoader(val activity: DuibaWebViewActivity, val url: String) : Runnable {
    override fun run() {
        activity.loadUrl(url)
    }
}
