package app.assistant.content.hybrid.web

import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * After a login, loads the page again so it sees the logged-in user.
 */
class LoginRetryTask(private val web: PicoWebView) : Runnable {
    override fun run() {
        web.reloadPage()
    }
}
